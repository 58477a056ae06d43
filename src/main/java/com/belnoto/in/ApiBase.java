package com.belnoto.in;

public interface ApiBase {
// the school's API; the system property api.url points the app at another server (tests: the stand-in in stubs/)
String  URL=System.getProperty("api.url", "http://203.0.113.10/api/");
}
