/*
 * Common JAXB-bound base of constants and their aliases. The name attribute is read as the XML id
 * that other items refer to, and each subclass answers the value, type, shape and extension
 * questions in its own way. getAsConstantSpec lets callers treat an alias and the constant it
 * names alike.
 */
package com.belbelio.mgd.kapi;

import com.belbelio.mgd.kapi.extended.BasicTypeSpec;
import com.belbelio.mgd.kapi.extended.ConstantSpec;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * A named constant of an API, or another name (alias) of one. The name is the constant's id in the
 * spec file.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AbstractConstantOrAliasSpec")
public abstract class AbstractConstantOrAliasSpec extends ApiBase {

	private static final long serialVersionUID = 6602539517829937815L;

	/**
	 * CollapsedStringAdapter trims the attribute and collapses runs of whitespace before it
	 * becomes the id, and XmlID makes it the key under which ApiIdResolver binds this item.
	 */
	@XmlAttribute(name = "name", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlID
	@XmlSchemaType(name = "ID")
	protected String name;

	public String getName() {
		return name;
	}

	/**
	 * Setting the name after the document has been read does not change the id the resolver bound.
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * @return the value as written in the spec file (decimal, hex, a shift, or another constant's
	 *         name)
	 */
	public abstract String getValue();

	/**
	 * @return the basic type of the values this constant stands for (a uniform type enum), or null
	 */
	public abstract BasicTypeSpec getCtype();

	/**
	 * @return the number of rows of a matrix or vector type constant, or null for 1
	 */
	public abstract Short getNumberOfRows();

	/**
	 * @return the number of columns of a matrix type constant, or null for 1
	 */
	public abstract Short getNumberOfColumns();

	/**
	 * @return the structure a structure type constant stands for, or null
	 */
	public abstract BasicTypeSpec getContainerType();

	/**
	 * @return true if the constant only comes with an extension
	 */
	public abstract boolean isExtension();

	/**
	 * @return the constant itself, or the constant an alias names
	 */
	public abstract ConstantSpec getAsConstantSpec();
}
