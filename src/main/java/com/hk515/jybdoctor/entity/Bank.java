/*
 * Serializable bank entity that adds only BaseEntity's two constructors.
 */
package com.hk515.jybdoctor.entity;

import java.io.Serializable;

public class Bank extends BaseEntity implements Serializable
{
	public Bank()
	{
	}

	public Bank(String id, String value)
	{
		super(id, value);
	}
}
