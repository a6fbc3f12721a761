/*
 * Checks that ValidationException rejects an empty message with IllegalArgumentException.
 */
package exception;

import org.junit.Test;

public class ValidationExceptionTest {
  @Test(expected = IllegalArgumentException.class)
  public void refusesAnEmptyMessage() {
    new ValidationException("", 13);
  }
}
