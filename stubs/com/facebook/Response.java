// Stand-in for the Facebook SDK's Response (a sign-in service, not rebuilt): it carries nothing.
package com.facebook;

public class Response {
}
