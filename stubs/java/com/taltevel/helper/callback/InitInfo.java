// Stand-in for the sign-in SDK's init result, which carries nothing its callers read.
package com.taltevel.helper.callback;

public class InitInfo {
}
