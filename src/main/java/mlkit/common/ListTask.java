/*
 * Task runner whose subclasses turn an ML task input into a list of items. fetchItems may throw
 * ValidationException.
 */
package mlkit.common;

import exception.ValidationException;

import com.google.mlkit.common.sdkinternal.MLTaskInput;

import java.util.List;

public abstract class ListTask<T, S> extends TaskRunner {
    public abstract List fetchItems(MLTaskInput request) throws ValidationException;
}
