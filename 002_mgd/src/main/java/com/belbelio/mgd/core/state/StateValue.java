package com.belbelio.mgd.core.state;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.util.NumberUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.io.Serializable;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Represents a state value.
 */
public final class StateValue implements Serializable {

  private static final @NonNull String UNKNOWN_STRING = "<unknown>";

  public static final @NonNull StateValue UNKNOWN = new StateValue(UNKNOWN_STRING);

  private static final long serialVersionUID = -6124127872667135814L;

  /** Value */
  public final Object value;

  /**
   * Parses a state value.
   *
   * @param origValue The original (string) value.
   * @return The parsed value.
   */
  public static Object parseObjectValue(final Object origValue) {
    // Numbers, constants and null pass through unchanged.
    if (origValue == null || origValue instanceof Number || origValue instanceof AbstractConstantOrAliasSpecExtended) {
      return origValue;
    } else if (origValue instanceof String) {
      // A string is tried as a number first, then as a constant name; anything else, including
      // "<unknown>", is returned as the same string.
      final Number newValue = NumberUtils.decodeNumber((String)origValue);
      if (newValue != null) {
        return newValue;
      } else {
        AbstractConstantOrAliasSpecExtended constant = KapiSpec.findConstantByName((String)origValue);
        if (constant != null) {
          return constant;
        } else if (UNKNOWN_STRING.equals(origValue)) {
          return UNKNOWN_STRING;
        }
      }
    } else if (origValue instanceof Pointer) {
      // Pointers are kept as they are
      return origValue;
    }
    return origValue;
  }

  /**
   * Constructor.
   *
   * @param value The value, parsed with {@link #parseObjectValue(Object)}.
   */
  public StateValue(final Object value) {
    this.value = parseObjectValue(value);
  }

  /**
   * Equality.
   */
  @Override
  public boolean equals(final Object obj) {
    // Exact class match; subclasses never compare equal.
    if (obj == null || obj.getClass() != StateValue.class) {
      return false;
    } else {
      // Compare the actual StateValue value (not as numbers) unless both values are numbers
      Object oValue = ((StateValue)obj).value;

      // Try comparing by reference first, to avoid unnecessary complexity if the values are the same object
      if (value == oValue) {
        return true;

        // If either is null, and both can not be (since the above would have returned true),  then they are not equal
      } else if (value == null || oValue == null) {
        return false;

        // if both are floating point numbers, can compare as floating point numbers
      } else if (NumberUtils.isFPNumber(value) && NumberUtils.isFPNumber(oValue)) {
        // Cross-type numbers compare by value, e.g. Float 1.0 equals Double 1.0 and Integer 5
        // equals Long 5; an int against a float falls through to equals and is unequal.
        return (((Number)value).doubleValue() == ((Number)oValue).doubleValue());

        // if both are integer numbers, can compare as integer numbers
      } else if (NumberUtils.isIntNumber(value) && NumberUtils.isIntNumber(oValue)) {
        return (((Number)value).longValue() == ((Number)oValue).longValue());

        // Otherwise, compare object values
      } else {
        return value.equals(oValue);
      }
    }
  }

  /**
   * Gets the value as a long.
   */
  public Long getValueAsLong() {
    // Throws NullPointerException when value is null.
    if (value instanceof Number) {
      return ((Number)value).longValue();
    } else if (value.equals(UNKNOWN_STRING)) {
      return null;
    } else {
      return NumberUtils.valueOfLongDecimalOrHex(value.toString());
    }
  }

  /**
   * Hashcode.
   */
  @Override
  public int hashCode() {
    // Numbers hash by the same widened value that equals compares, so Integer 5 and Long 5 hash
    // alike.
    if (NumberUtils.isFPNumber(this.value)) {
      final double d = ((Number)this.value).doubleValue();
      return Double.hashCode(d == 0.0 ? 0.0 : d);
    } else if (NumberUtils.isIntNumber(this.value)) {
      return Long.hashCode(((Number)this.value).longValue());
    }
    return (this.value != null) ? this.value.hashCode() : 0;
  }

  @Override
  public String toString() {
    return "StateValue(" + this.value + ")";
  }

  /**
   * Resolves a state value.
   */
  Object readResolve() {
    // Keeps UNKNOWN a singleton after deserialization so reference checks against it still hold.
    if (UNKNOWN.value.equals(this.value)) {
      return UNKNOWN;
    }

    return this;
  }

}
