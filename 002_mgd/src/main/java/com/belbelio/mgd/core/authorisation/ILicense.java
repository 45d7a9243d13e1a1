/*
 * A checked-out license grant, disposed once no caller still holds it.
 */
package com.belbelio.mgd.core.authorisation;

public interface ILicense
{
	void dispose();
}
