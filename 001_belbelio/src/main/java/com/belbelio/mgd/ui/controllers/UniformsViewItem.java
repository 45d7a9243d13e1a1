/*
 * Wraps either a GL program or one shader uniform as a row of JavaFX properties for a uniforms
 * view. The program constructor fills only the program label. The uniform constructor reads index,
 * location, block name, block binding, name, type and value from the ShaderUniform once, so later
 * changes to the uniform show only if the setters are called again. The uniform itself is held
 * weakly, and UniformLocation supplies the location column's text and ordering.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.programvariable.ShaderUniform;
import com.belbelio.mgd.core.util.StringUtils;

import java.lang.ref.WeakReference;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class UniformsViewItem {
	/**
	 * Each property is created with this item as bean and a fixed name, so JavaFX listeners can
	 * tell which row and which column changed.
	 */
	private final SimpleObjectProperty<Long> blockBinding = 
			new SimpleObjectProperty<>(this, "blockBinding");
	private final StringProperty blockName = new SimpleStringProperty(this, "blockName");
	private final SimpleObjectProperty<Long> index = new SimpleObjectProperty<>(this, "index");
	private final SimpleObjectProperty<UniformLocation> location = 
			new SimpleObjectProperty<>(this, "location");
	private final StringProperty name = new SimpleStringProperty(this, "name");
	private final StringProperty program = new SimpleStringProperty(this, "program");
	/**
	 * Held weakly so the row does not keep the uniform reachable; for program rows it refers to
	 * null.
	 */
	private final WeakReference<ShaderUniform> shaderUniform;
	private final StringProperty type = new SimpleStringProperty(this, "type");
	private final StringProperty value = new SimpleStringProperty(this, "value");
	
	/**
	 * A location that can be sorted and printed: either a plain location in the default block or a
	 * resolved offset inside a named block.
	 */
	public static class UniformLocation implements Comparable<UniformLocation> {
		private final String blockName;
		private final boolean isInDefaultBlock;
		private final long uValue;

		public UniformLocation(final long value, final boolean isInDefaultBlock, 
				final String blockName) {
			this.uValue = value;
			this.isInDefaultBlock = isInDefaultBlock;
			this.blockName = blockName;
		}
		
		/**
		 * A non-null location compared with null gives a positive result, so null sorts first.
		 * Default-block locations come before block members, then block names are ordered by
		 * String.compareTo, then the numeric values; e.g. two locations in block "B" with values
		 * 16 and 4 give a positive result for the 16 one.
		 */
		public int compareByBlockThenLocation(final @Nullable UniformLocation o) {
			if (o == null) {
				return 1;
			}
			if (isInDefaultBlock() != o.isInDefaultBlock()) {
				return isInDefaultBlock() ? -1 : 1;
			}
			if (!blockName.equals(o.blockName)) {
				return blockName.compareTo(o.blockName);
			}
			return compareTo(o);
		}

		@Override
		public int compareTo(final UniformLocation o) {
			if (uValue < o.uValue) {
				return -1;
			}
			if (uValue == o.uValue) {
				return 0;
			}
			return 1;
		}

		@Override
		public String toString() {
			// Default-block locations print in decimal, e.g. 5 as "5". Block offsets print as "0x"
			// followed by the result of StringUtils.toHexString, called with width 6 and fill
			// character '0'.
			final String locationString;
			if (isInDefaultBlock) {
				locationString = String.valueOf(uValue);
			} else {
				locationString = String.format("0x%s", 
						StringUtils.toHexString(uValue, 
								6, 
								'0'));
			}
			return locationString;
		}
		
		boolean isInDefaultBlock() {
			return isInDefaultBlock;
		}
	}
	
	public UniformsViewItem(final @NonNull GlProgramAsset program) {
		// Program rows have no uniform, so getShaderUniform returns null for them and every
		// property except program stays null.
		this.shaderUniform = new WeakReference<>(null);
		// program id
		setProgram("Program " + program.getId().toString());
	}

	public UniformsViewItem(final @NonNull ShaderUniform shaderUniform) {
		this.shaderUniform = new WeakReference<>(shaderUniform);
		/* index */
		setIndex(shaderUniform.getIndex());
		/* location */
		final boolean isInDefaultBlock = shaderUniform.isInDefaultBlock();
		final long locationValue;
		// Uniforms outside the default block take their offset from the resource descriptor
		// instead of getLocation; the flag passed along makes toString print that value in hex.
		if (isInDefaultBlock) {
			locationValue = shaderUniform.getLocation();
		} else {
			locationValue = shaderUniform.getResourceDescriptor().resolveOffset();
		}
		setLocation(new UniformLocation(locationValue, isInDefaultBlock, 
				shaderUniform.getBlockName()));
		/* block name */
		setBlockName(shaderUniform.getBlockName());
		/* block binding */
		setBlockBinding(shaderUniform.getUniformBlockBinding());
		/* name */
		if (shaderUniform.isArrayVariable()) {
			setName(String.format("%s[%s]", shaderUniform.getName(), 
					String.valueOf(shaderUniform.getArrayLength())));
		} else {
			setName(shaderUniform.getName());
		}
		/* type */
		setType(shaderUniform.getType().getName());
		/* value */
		setValue(shaderUniform.getValuesString());
	}

	public SimpleObjectProperty<Long> blockBindingProperty() {
		return blockBinding;
	}

	public StringProperty blockNameProperty() {
		return blockName;
	}

	public final Long getBlockBinding() {
		return blockBindingProperty().get();
	}

	public final String getBlockName() {
		return blockNameProperty().get();
	}

	public final Long getIndex() {
		return indexProperty().get();
	}

	public final UniformLocation getLocation() {
		return locationProperty().get();
	}

	public String getProgram() {
		return program.get();
	}

	public final String getName() {
		return nameProperty().get();
	}

	/**
	 * Returns null for program rows and once the uniform has been garbage collected.
	 */
	public @Nullable ShaderUniform getShaderUniform() {
		return shaderUniform.get();
	}
	
	public final String getType() {
		return typeProperty().get();
	}

	public final String getValue() {
		return valueProperty().get();
	}

	public SimpleObjectProperty<Long> indexProperty() {
		return index;
	}

	public SimpleObjectProperty<UniformLocation> locationProperty() {
		return location;
	}

	public StringProperty nameProperty() {
		return name;
	}

	public final void setBlockBinding(final Long blockBinding) {
		blockBindingProperty().set(blockBinding);
	}

	public final void setBlockName(final String blockName) {
		blockNameProperty().set(blockName);
	}

	/**
	 * Takes a primitive long, which is boxed into the Long property, so this setter can never
	 * store null.
	 */
	public final void setIndex(final long index) {
		indexProperty().set(index);
	}

	public final void setLocation(final UniformLocation location) {
		locationProperty().set(location);
	}

	public final void setName(final String name) {
		nameProperty().set(name);
	}

	public final void setType(final String type) {
		typeProperty().set(type);
	}

	public final void setValue(final String value) {
		valueProperty().set(value);
	}
	
	/**
	 * Private, so the program label is set only by the program constructor.
	 */
	private void setProgram(final String program) {
		programProperty().set(program);
	}

	public StringProperty programProperty() {
		return this.program;
	}

	public StringProperty typeProperty() {
		return type;
	}

	public StringProperty valueProperty() {
		return value;
	}
}
