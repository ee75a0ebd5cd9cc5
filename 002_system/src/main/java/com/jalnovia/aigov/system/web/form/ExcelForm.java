/*
 * Empty class with no fields or methods, so a form bound to it carries no data.
 */
package com.jalnovia.aigov.system.web.form;

public class ExcelForm  {

}
