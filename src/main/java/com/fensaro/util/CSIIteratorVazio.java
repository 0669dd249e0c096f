package com.fensaro.util;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Classe CSIIteratorVazio.
 *
 * Para usar em caso de iteradores vazios :)
 *
 */
public class CSIIteratorVazio implements Enumeration, Iterator 
{

  /* (non-Java-doc)
   * @see java.util.Enumeration#hasMoreElements()
   */
  public boolean hasMoreElements() {
    return false;
  }

  /* (non-Java-doc)
   * @see java.util.Iterator#hasNext()
   */
  public boolean hasNext() {
    return false;
  }

  /* (non-Java-doc)
   * @see java.util.Iterator#next()
   */
  public Object next() {
    throw new NoSuchElementException("EmptyIterator");
  }

  /* (non-Java-doc)
   * @see java.util.Enumeration#nextElement()
   */
  public Object nextElement() {
    throw new NoSuchElementException("EmptyIterator");
  }

  /* (non-Java-doc)
   * @see java.util.Iterator#remove()
   */
  public void remove() {
    throw new IllegalStateException("EmptyIterator");
  }

}
