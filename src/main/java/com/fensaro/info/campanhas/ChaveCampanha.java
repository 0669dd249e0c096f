package com.fensaro.info.campanhas;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Campaign key made of a code and a type; two keys are equal only when both match.
 */
public class ChaveCampanha extends Chave 
{
	private static final long serialVersionUID = 949184624599404445L;
    
	private String codigo;
    private int tipo;

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.campanhas.ChaveCampanha");

/**
 * Compara dois objetos por valor.
 * @param chave Object
 * @return boolean
 */
public boolean equals(Object chave)
{
   if ((chave != null) &&
	   (chave instanceof ChaveCampanha))
   {
  	  ChaveCampanha chaveCamp = (ChaveCampanha)chave;

	  // Compares both parts, so the same code with another type is a different key.
	  return Procedimentos.compara(chaveCamp.getCodigo(), this.getCodigo()) &&
			 Procedimentos.compara(chaveCamp.getTipo(), this.getTipo());
   }

   return false;
}
/**
 * toString
 * @return java.lang.String a representacao do objeto como String
 */
public String toString ()
{
   StringBuffer buffer = new StringBuffer ();

		 // Output is the code, a comma, then the type; with code "A" and type 2 it reads "A,2".
		 buffer.append(getCodigo());
   buffer.append(",");
		 buffer.append(getTipo());

   return buffer.toString();
}

/**
 * Reads both fields so a hollow key is loaded by the getters.
 */
public void touch()
{
	this.getCodigo();
	this.getTipo();
}	
	

private ChaveCampanha()
{
   super ();
}
/**
 * ChaveCampanha constructor comment.
 * @param novoCodigo java.lang.String
 * @param novoTipo int
 */
public ChaveCampanha (String novoCodigo,
				       int    novoTipo)
{
   super ();

   // The code is stored as given, so a null code is allowed and compared as such.
   this.codigo = novoCodigo;
   this.tipo    = novoTipo;
}
/**
 * Retorna o valor do atributo (codigo).
 * @return String
 */
public String getCodigo() 
{
	if (this.ODIObjectState < 0) { 
		ObjectStore.fetch(this); 
	} 
    return codigo; 
}
/**
 * Retorna o valor do atributo (tipo).
 * @return int
 */
public int getTipo() 
{
	if (this.ODIObjectState < 0) { 
		ObjectStore.fetch(this); 
	} 
    return tipo; 
}
/**
 * Carrega os atributos persistentes a partir do objeto generico.
 */
public void initializeContents (GenericObject o) 
{ 
	// Index 1 is the string code and 2 the int type, as in ChaveCampanhaClassInfo.
	codigo = o.getStringField(1,myOdiClassInfoInstance); 
	tipo = o.getIntField(2,myOdiClassInfoInstance); 
	super.initializeContents(o); 
}
/**
 * Grava os atributos persistentes no objeto generico.
 */
public void flushContents (GenericObject o) 
{ 
	ClassInfo cinfo = myOdiClassInfoInstance; 
	o.setStringField(1, codigo,cinfo); 
	o.setIntField(2, tipo,cinfo); 
	super.flushContents(o); 
}
/**
 * Limpa os atributos persistentes.
 */
public void clearContents()
{ 
	codigo = null; 
	// Zero is the cleared type, since an int cannot be null.
	tipo = 0; 
	super.clearContents(); 
}
/**
 * constructor 
 * @param info
 */
public ChaveCampanha(ClassInfo info){ 
	super(info); 
}
}
