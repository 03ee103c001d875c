// Stand-in for the sign-in SDK's init request, which its callers fill with nothing.
package com.taltevel.helper.modle;

public class InitParams {
}
