// Stand-in for the billing SDK's pay result, which carries nothing its callers read.
package com.taltevel.helper.callback;

public class PayInfo {
}
