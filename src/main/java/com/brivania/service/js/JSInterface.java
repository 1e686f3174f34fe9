package com.brivania.service.js;

/**
 * The native object the customer-service and questionnaire pages reach as "JSInterface2". The
 * app calls none of its members and the pages are not part of the project, so it offers none.
 */
public class JSInterface {
}
