/*
 * Holds one row of the binary data view: a start address and that row's bytes, exposed as
 * read-only JavaFX properties and formatted as text for the clipboard.
 */
package com.belbelio.mgd.ui.views;

import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.controllers.IClipboardCopyable;

import java.util.StringJoiner;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javafx.beans.property.ReadOnlyListProperty;
import javafx.beans.property.ReadOnlyListWrapper;
import javafx.beans.property.ReadOnlyLongProperty;
import javafx.beans.property.ReadOnlyLongWrapper;
import javafx.collections.FXCollections;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Container POJO for binary data in the Binary Data View
 */
public class BinaryDataViewItem implements IClipboardCopyable {
    /**
     * These names match the addressProperty and dataProperty accessors.
     */
    public static final String PROPERTY_ADDRESS = "address";
    public static final String PROPERTY_DATA = "data";
    private final ReadOnlyLongWrapper address;
    private final ReadOnlyListWrapper<Byte> data;

    public BinaryDataViewItem(long address, byte @NonNull [] data) {
        super();

        this.address = new ReadOnlyLongWrapper(address);
        this.data = new ReadOnlyListWrapper<>(FXCollections.observableArrayList());

        // Each byte is boxed and copied into the list, so later changes to the caller's array do
        // not affect the item.
        this.data.addAll(IntStream.range(0, data.length).mapToObj(n -> data[n]).collect(Collectors.toList()));

    }

    /**
     * Get the read only address (this should never be edited after creation)
     * @return the ReadOnlyProperty
     */
    public final ReadOnlyLongProperty addressProperty() {
        return address.getReadOnlyProperty();
    }

    /**
     * Get the read only data (this should never be edited after creation)
     * @return the ReadOnlyListProperty
     */
    public final ReadOnlyListProperty<Byte> dataProperty() {
        return data.getReadOnlyProperty();
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append(getClass().getName())
                .append(" ")
                .append(String.format("0x%08X", address.getValue()))
                .toString();
    }

    @Override
    public @NonNull String getClipboardContent() {
        // The address and the byte text are joined by a comma, while the bytes are joined to each
        // other by a comma and space: address 16 with bytes 0B and FF gives "0x00000010,0B, FF",
        // and an item with no bytes gives "0x00000010,".
        StringJoiner stringJoiner = new StringJoiner(",");

        stringJoiner.add(String.format("0x%08X", address.getValue())).add(
                data.stream().map(b -> String.format("%02X", b)).collect(Collectors.joining(", ")));

        return NullUtils.neverNull(stringJoiner.toString());
    }

}
