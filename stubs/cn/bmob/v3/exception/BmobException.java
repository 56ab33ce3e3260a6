/*
 * Stand-in for the Bmob SDK's error: the reason a query could not be answered.
 */
package cn.bmob.v3.exception;

public class BmobException extends Exception {

    public BmobException(String message, Throwable cause) {
        super(message, cause);
    }
}
