/*
 * Area entity that adds nothing to BaseEntity except its two constructors.
 */
package com.hk515.jybdoctor.entity;

public class Area extends BaseEntity
{
	public Area()
	{
	}

	public Area(String id, String value)
	{
		super(id, value);
	}
}
