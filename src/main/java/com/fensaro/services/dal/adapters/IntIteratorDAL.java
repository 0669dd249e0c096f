/*
 * Cursor over DAL results: temProximo then proximo step through items, and getList collects them.
 */
package com.fensaro.services.dal.adapters;

import java.util.List;

public interface IntIteratorDAL {

	public List getList();

	public Object proximo();

	public boolean temProximo();
}
