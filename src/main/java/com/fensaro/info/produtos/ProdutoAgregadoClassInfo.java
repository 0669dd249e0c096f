/*
 * Describes ProdutoAgregado to the com.odi persistence layer: it declares one persisted field,
 * produtos, and builds instances through the ClassInfo constructor.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Classe que informa sobre o objeto produto composto
 * 
 */
public final class ProdutoAgregadoClassInfo 
extends ClassInfo
{
   
   private static Field[]  fields = {
	      Field.createClass( "produtos", "com.fensaro.info.produtos.ConjuntoProduto" ),   
   };

   /**
    * The instance starts empty; initializeContents later loads its produtos field.
    */
   public IPersistent create () { return new ProdutoAgregado(this); }

   public Class getClassDescriptor ()
      throws java.lang.ClassNotFoundException
   { return Class.forName("com.fensaro.info.produtos.ProdutoAgregado"); }

   public Field[] getFields () { return fields;}

   }
