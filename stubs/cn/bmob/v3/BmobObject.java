/*
 * Stand-in for the Bmob SDK's base class of a table row. A subclass's fields are the table's
 * columns, filled by BmobQuery from the row of the same names.
 */
package cn.bmob.v3;

public class BmobObject {
}
