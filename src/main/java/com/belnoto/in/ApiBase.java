package com.belnoto.in;

public interface ApiBase {
String  URL="http://203.0.113.10/api/";
}
