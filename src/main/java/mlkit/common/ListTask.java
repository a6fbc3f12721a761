package mlkit.common;

import exception.ValidationException;

import inputs.InputRequest;

import java.util.List;

public abstract class ListTask<T, S> extends TaskRunner {
    /**
     * Returns the items for one request. Throws ValidationException when the input is rejected.
     */
    public abstract List fetchItems(InputRequest request) throws ValidationException;
}
