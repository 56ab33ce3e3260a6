/*
 * Stand-in for the Bmob SDK's query callback. BmobQuery reads the row type from the type argument
 * of the caller's subclass (new FindListener<Row>() { ... }).
 */
package cn.bmob.v3.listener;

import java.util.List;

import cn.bmob.v3.exception.BmobException;

public abstract class FindListener<T> {

    /**
     * Called on the main thread: the matching rows and null, or null and the error.
     */
    public abstract void done(List<T> list, BmobException e);
}
