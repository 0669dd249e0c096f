package com.fensaro.info.administradoras;

import com.fensaro.info.paramsCTF.DadoParametrosAutorizadora;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Persistent record of an authorizer: code, name, van and its parameters. Every field is read
 * through a getter that fetches the object first, and written through a setter that marks it dirty
 * and flags the change.
 */
public class DadoAutorizadora extends Dado{
	private DadoString codigo;
	private DadoString nome;
	private DadoVan van;
	private DadoParametrosAutorizadora parametrosAutorizadora;
/**
 * Id para serializao.
 */
private static final long serialVersionUID = -1646931993742033913L;
/**
 * Field myOdiClassInfoInstance.
 */
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.administradoras.DadoAutorizadora");
/**
 * Construtor.
 */
public DadoAutorizadora() {
	super();
}
/**
 * Método para obter o código da autorizadora.
 * @return com.fensaro.info.tiposGerais.DadoString.
 */
public DadoString getCodigo()
{
	
	// A negative ODIObjectState means the field contents are not loaded yet, so fetch runs before
	// the field is read. Reading the field directly could return null.
	if(ODIObjectState < 0)
		ObjectStore.fetch(this);

	return codigo;
}

/**
 * Método get para o atributo nome
 * @return com.fensaro.info.tiposGerais.DadoString
 */
public DadoString getNome()
{
	
	if(ODIObjectState < 0)
		ObjectStore.fetch(this);

	return nome;
}

/**
 * Método get para o atributo parametrosAutorizadora
 * @return com.fensaro.info.paramsCTF.DadoParametrosAutorizadora
 */
public DadoParametrosAutorizadora getParametrosAutorizadora()
{
	
	if(ODIObjectState < 0)
		ObjectStore.fetch(this);

	return parametrosAutorizadora;
}
/**
 * Método para obter o objeto van.
 * @return com.fensaro.info.administradoras.DadoVan.
 */
public DadoVan getVan()
{
	
	if(ODIObjectState < 0)
		ObjectStore.fetch(this);

	return van;
}
/**
 * Método para atribuir o código a autorizadora.
 * @param novoValor com.fensaro.info.tiposGerais.DadoString.
 */
public void setCodigo( DadoString novoValor )
{

	// Bit 2 of ODIObjectState must be set before dirty is called. Otherwise the new value could be
	// left out when the object is written back.
	if ((ODIObjectState & 2) != 0) 
		ObjectStore.dirty( this );
	
	codigo = novoValor; 
	// Records the change in the Dado change flag, which resetAltera clears later.
	setAltera( true );
}

/**
 * Método set para o atributo nome
 * @param novoValor com.fensaro.info.tiposGerais.DadoString
 */
public void setNome( DadoString novoValor )
{

	if ((ODIObjectState & 2) != 0) 
		ObjectStore.dirty( this );
	
	nome = novoValor; 
	setAltera( true );
}

/**
 * Método set para o atributo parametrosAutorizadora
 * @param novoValor com.fensaro.info.paramsCTF.DadoParametrosAutorizadora
 */
public void setParametrosAutorizadora( DadoParametrosAutorizadora novoValor )
{

	if ((ODIObjectState & 2) != 0) 
		ObjectStore.dirty( this );
	
	parametrosAutorizadora = novoValor; 
	setAltera( true );
}

/**
 * Método para atribuir o objeto van a autorizadora.
 * @param novoValor com.fensaro.info.administradoras.DadoVan.
 */
public void setVan( DadoVan novoValor )
{

	if ((ODIObjectState & 2) != 0) 
		ObjectStore.dirty( this );
	
	van = novoValor; 
	setAltera( true );
}
/**
 * InitializeContents.
 * @param dadoPersistent com.odi.GenericObject
 */
public void initializeContents( GenericObject dadoPersistent )
{
	// Slot numbers 1 to 4 must match the order of the fields array in DadoAutorizadoraClassInfo.
	// Reordering either one loads values into the wrong fields.
	codigo = (DadoString)(dadoPersistent.getClassField( 1, myOdiClassInfoInstance ));
	nome = (DadoString)(dadoPersistent.getClassField( 2, myOdiClassInfoInstance ));
	van = (DadoVan)(dadoPersistent.getClassField( 3, myOdiClassInfoInstance ));
	parametrosAutorizadora = (DadoParametrosAutorizadora)(dadoPersistent.getClassField( 4, myOdiClassInfoInstance ));
	// The superclass loads its own fields after this class has read its slots.
	super.initializeContents( dadoPersistent );
} // initializeContents
/**
 * FlushContents.
 * @param dadoPersistent com.odi.GenericObject.
 */
public void flushContents( GenericObject dadoPersistent )
{
	// Writes the fields back in the same slot order that initializeContents reads them.
	dadoPersistent.setClassField( 1, codigo, myOdiClassInfoInstance);
	dadoPersistent.setClassField( 2, nome, myOdiClassInfoInstance);
	dadoPersistent.setClassField( 3, van, myOdiClassInfoInstance);
	dadoPersistent.setClassField( 4, parametrosAutorizadora, myOdiClassInfoInstance);
	super.flushContents( dadoPersistent );

} // flushContents

/**
 * ClearContents.
 */
public void clearContents()
{
	// Drops the references so the loaded contents can be released. The getters fetch them again
	// the next time they are called.
	codigo = null;
	nome = null;
	van = null;
	parametrosAutorizadora=null;
	super.clearContents();

}

/**
 * Construtor.
 * @param classinfo com.odi.ClassInfo
 */
public DadoAutorizadora(ClassInfo classinfo) {
	super(classinfo);
}

}
