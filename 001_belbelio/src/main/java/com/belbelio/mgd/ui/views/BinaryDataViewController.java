/*
 * Splits the bytes of the selected buffer into table rows of a fixed width, one BinaryDataViewItem
 * per row. Two properties drive it: a change to either the buffer item or the bytes-per-row count
 * reruns the split. The result replaces the inherited item list on the JavaFX application thread.
 * The trace-snapshot and navigation hooks of the base controller are left empty, so only these two
 * properties change what the table shows.
 */
package com.belbelio.mgd.ui.views;

import com.belbelio.mgd.core.asset.IBufferItem;
import com.belbelio.mgd.core.navigation.NavigationUriChangeEvent;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.controllers.SimpleTableViewController;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Controller class for the binary data view
 */
public class BinaryDataViewController extends SimpleTableViewController<BinaryDataViewItem> {


    /**
     * Width of each row in bytes; a value of zero produces no rows.
     */
    private final @NonNull IntegerProperty noOfBytesPerRow;

    private final @NonNull SimpleObjectProperty<IBufferItem> bufferItem = new SimpleObjectProperty<IBufferItem>();


    public IntegerProperty noOfBytesPerRowProperty() {
        return noOfBytesPerRow;
    }

    /**
     * Default constructor
     */
    public BinaryDataViewController() {
        super();
        noOfBytesPerRow = new SimpleIntegerProperty();

        noOfBytesPerRow.addListener((ChangeListener<Number>) (observable, oldValue, newValue) -> {
            if (newValue != null) {
                refreshData();
            }
        });

        bufferItem.addListener((ChangeListener<IBufferItem>) (observable, oldValue, newValue) -> {
            refreshData();
        });
    }

    public @NonNull SimpleObjectProperty<IBufferItem> bufferItemProperty() {
        return bufferItem;
    }

    /**
     * Example: 10 bytes with 4 per row give rows at addresses 0, 4 and 8 holding 4, 4 and 2 bytes,
     * and then read returns -1 at the end of the array, which ends the loop. A missing buffer,
     * missing data or a width of zero leaves the new list empty, so the table is cleared.
     */
    private void refreshData() {
        IBufferItem bufferAsset = bufferItem.get();

        List<BinaryDataViewItem> itemsToAdd = new ArrayList<>();
        if (bufferAsset != null && bufferAsset.getDataForBuffer() != null) {
            try (InputStream inputStream = new ByteArrayInputStream(bufferAsset.getDataForBuffer())) {

                int readSuccess = 0;

                long currentAddress = 0;

                int noOfBytes =  noOfBytesPerRow.getValue();
                if (noOfBytes != 0) {
                    // buffer for one row of bytes, reused for every row read
                    byte[] param = new byte[noOfBytes];

                    readSuccess = inputStream.read(param,0,noOfBytes);
                    while (readSuccess > 0) {

                        assert param.length == noOfBytes;

                        // Full rows pass the reused buffer itself, which works because
                        // BinaryDataViewItem copies the bytes into its own list; a short final row
                        // is trimmed so it holds only the bytes actually read.
                        if (readSuccess < noOfBytes) {
                            itemsToAdd.add(new BinaryDataViewItem(currentAddress,
                                    NullUtils.neverNull(Arrays.copyOfRange(param,0,readSuccess) )));
                        } else {
                            itemsToAdd.add(new BinaryDataViewItem(currentAddress, param));
                        }

                        currentAddress = currentAddress + noOfBytesPerRow.getValue();

                        readSuccess = inputStream.read(param,0,noOfBytes);
                    }
                }
            } catch (IOException e) {
                CoreLogging.warning(null, "Cannot read buffer data in the buffers view");
            }
        }

        // runLater makes the list replacement happen on the JavaFX application thread, whichever
        // thread changed the properties.
        Platform.runLater(() -> itemList.setAll(itemsToAdd));
    }

    @Override
    public void onNavigationChanged(NavigationUriChangeEvent navigationUriChangeEvent) {
        /* Not required. */
    }



    @Override
    protected void setupData(@Nullable TraceStateSnapshot state) {
        /* Not required. */
    }

    /**
     * This snapshot overload is separate from the private refreshData() above and does nothing.
     */
    @Override
    protected void refreshData(@Nullable TraceStateSnapshot state) {
        /* Not required. */

    }



}
