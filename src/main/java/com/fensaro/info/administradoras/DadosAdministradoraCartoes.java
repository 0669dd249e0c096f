/*
 * Holds a card administrator record for the com.odi object store: a code, a name, a mask, vectors
 * of BINs and BIN intervals, and a DadoAutorizadora. Each getter calls ObjectStore.fetch first
 * when the object state is negative, and each setter marks the object dirty when bit 2 of the
 * state is set, so reads see stored data and writes reach the store. The store loads and saves the
 * six fields by index through initializeContents and flushContents, in the order of
 * DadosAdministradoraCartoesClassInfo. equals compares all six fields and logs each result, and
 * resetAtualizaCampos clears the change mark of the Dado-valued fields.
 */
package com.fensaro.info.administradoras;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosAdministradoraCartoes extends DadosGerais
{
 /**
  * Stored field indices 1 to 6 follow this declaration order; the class info, initializeContents
  * and flushContents must all agree with it.
  */
 private DadoString codigoAdministradora;
 private DadoString nome;
 private DadoString mascara;
 private DadoVetor bins;
 private DadoVetor intervalosBins;
 private DadoAutorizadora autorizadora;
/**
 * Id para serializao.
 */
private static final long serialVersionUID = -3994277714415884868L;

/**
 * Field myOdiClassInfoInstance.
 */
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.administradoras.DadosAdministradoraCartoes");
/**
 * Construtor.
 */
public DadosAdministradoraCartoes() 
{	
	super();
	// Only the no-argument constructor fills the fields with fresh empty objects; the ClassInfo
	// constructor leaves them for initializeContents to load.
	inicializa();
}
/**
 * Compara devolve <code>true</code> se todos os campos forem iguais,
 * caso contrario devolve <code>false</code>.
 */
public boolean equals( DadosGerais dados )
{
	// Because the parameter type is DadosGerais, a call whose argument has static type Object does
	// not reach this method.
	boolean retorno = true;
	CSIDebug.println("DadosAdministradoraCartoes :: equals -> Cheguei");
	// Null also fails the instanceof test, so passing null returns false.
	if( ! (dados instanceof DadosAdministradoraCartoes) ) 
		retorno = false;
	else
	{
		DadosAdministradoraCartoes dadosAdministradora = (DadosAdministradoraCartoes) dados;

		DadoString codigo = dadosAdministradora.getCodigoAdministradora();
		DadoString thisCodigo = this.getCodigoAdministradora();

		DadoString nome = dadosAdministradora.getNome();
		DadoString thisNome   = this.getNome();

		DadoString mascara = dadosAdministradora.getMascara();
		DadoString thisMascara   = this.getMascara();

		DadoVetor vetorBIN = dadosAdministradora.getBins();
		DadoVetor thisVetorBIN = this.getBins();

		DadoVetor vetorIntervaloBIN = dadosAdministradora.getIntervalosBins();
		DadoVetor thisVetorIntervaloBIN = this.getIntervalosBins();
		
		DadoAutorizadora autorizadora = dadosAdministradora.getAutorizadora();
		DadoAutorizadora thisAutorizadora = this.getAutorizadora();

		// Comparacao campo a campo para depuracao.
		CSIDebug.println("DadosAdministradoraCartoes :: equals -> Compara Codigo");
		// All six comparisons run even after a mismatch so each result can be logged; only the
		// final conjunction decides.
		boolean eqCodigo = Procedimentos.compara( codigo, thisCodigo );
		
		CSIDebug.println("DadosAdministradoraCartoes :: equals -> Compara Nome");
		boolean eqNome = Procedimentos.compara( nome, thisNome );
		
		CSIDebug.println("DadosAdministradoraCartoes :: equals -> Compara Mascara");
		boolean eqMascara = Procedimentos.compara( mascara, thisMascara );
		
		CSIDebug.println("DadosAdministradoraCartoes :: equals -> Compara VetorBIN");
		boolean eqVetorBIN = Procedimentos.compara( vetorBIN, thisVetorBIN );
		
		CSIDebug.println("DadosAdministradoraCartoes :: equals -> Compara VetorIntervaloBIN");
		boolean eqVetorIntBIN = Procedimentos.compara( vetorIntervaloBIN, thisVetorIntervaloBIN );

		CSIDebug.println("DadosAdministradoraCartoes :: equals -> Compara Autorizadora");
		boolean eqAutorizadora = Procedimentos.compara( autorizadora, thisAutorizadora );
		
		CSIDebug.println("DadosAdministradoraCartoes :: equals -> eqCodigo       = "+eqCodigo);
		CSIDebug.println("DadosAdministradoraCartoes :: equals -> eqNome         = "+eqNome);
		CSIDebug.println("DadosAdministradoraCartoes :: equals -> eqMascara      = "+eqMascara);
		CSIDebug.println("DadosAdministradoraCartoes :: equals -> eqVetorBIN     = "+eqVetorBIN);
		CSIDebug.println("DadosAdministradoraCartoes :: equals -> eqVetorIntBIN  = "+eqVetorIntBIN);
		CSIDebug.println("DadosAdministradoraCartoes :: equals -> eqAutorizadora = "+eqAutorizadora);
		// The inherited fields must match too; for example, equal codes, names and masks with a
		// different autorizadora give false.
		retorno = super.equals( dados ) &&
			   				eqCodigo && eqNome && eqMascara && eqVetorBIN && eqVetorIntBIN && eqAutorizadora; 
	} 

	return retorno;
} 
/**
 * Método para obter o objeto da autorizadora.
 * @return com.fensaro.info.administradoras.DadoAutorizadora.
 */
public DadoAutorizadora getAutorizadora()
{
	
	// When the state is negative, ObjectStore.fetch runs first so the field read reflects the
	// stored contents; the other getters repeat this check.
	if(ODIObjectState < 0)
		ObjectStore.fetch(this);

	return autorizadora;
}
/**
 * Método para obter o vetor de bins.
 * @return com.fensaro.info.tiposGerais.DadoVetor.
 */
public DadoVetor getBins()
{
	
	if(ODIObjectState < 0)
		ObjectStore.fetch(this);

	return bins;
}
/**
 * Método para obter o código da administradora.
 * @return com.fensaro.info.tiposGerais.DadoString.
 */
public DadoString getCodigoAdministradora()
{
	
	if(ODIObjectState < 0)
		ObjectStore.fetch(this);

	return codigoAdministradora;
}
/**
 * Método para obter o vetor de intervalos de bins.
 * @return com.fensaro.info.tiposGerais.DadoVetor.
 */
public DadoVetor getIntervalosBins()
{
	
	if(ODIObjectState < 0)
		ObjectStore.fetch(this);

	return intervalosBins;
}
/**
 * Método para obter a máscara.
 * @return com.fensaro.info.tiposGerais.DadoString.
 */
public DadoString getMascara()
{
	
	if(ODIObjectState < 0)
		ObjectStore.fetch(this);

	return mascara;
}
/**
 * Método para obter o nome da administradora.
 * @return com.fensaro.info.tiposGerais.DadoString.
 */
public DadoString getNome()
{
	
	if(ODIObjectState < 0)
		ObjectStore.fetch(this);

	return nome;
}
/**
 * Inicializa.
 */
private void inicializa()
{

	// As in the setters, the object is marked dirty before assigning when bit 2 of the state is
	// set.
	if ((ODIObjectState & 2) != 0) 
		ObjectStore.dirty( this );
	
	// Each field gets its own empty holder, so a new record has no null fields until a setter is
	// passed null.
	codigoAdministradora = new DadoString();
	nome                 = new DadoString();
	mascara 			 = new DadoString();
	bins                 = new DadoVetor();
	intervalosBins		 = new DadoVetor();

	autorizadora         = new DadoAutorizadora();

}
/**
 * Limpa a marca de alteração dos campos do tipo Dado.
 */
public void resetAtualizaCampos()
{
	// Walks the runtime class's declared fields by reflection, static ones included, and calls
	// resetAltera on each whose current value is a Dado; fields declared in superclasses are not
	// visited, because getDeclaredFields returns only the class's own.
	Field campos[] = null;
	Field camposAux[] = null;
	Field camposAux2[] = null;
	Field camposAux3[] = null;
	// Any exception from reflection or fetching is caught and discarded below; this ends the walk
	// and leaves the remaining fields unreset.
	try {
		campos = getClass().getDeclaredFields();

		for( int i = 0; i < campos.length; ++i )
		{
			// camposAux starts null and then holds campos, so this fetch runs only on the first
			// pass; camposAux2 and camposAux3 work the same way below, which gives at most three
			// fetches in all.
			if( campos != camposAux )
			{
				ObjectStore.fetch( campos );
				camposAux = campos;
			}

				// An instanceof test on a null value is false, so null fields are skipped; here
				// codigoAdministradora through autorizadora qualify, while serialVersionUID, read
				// as a Long, does not.
				if( (campos[i].get( this )) instanceof Dado)
				{
					if( campos != camposAux2 )
					{
						ObjectStore.fetch( campos );
						camposAux2 = campos;
					}
					if ( campos[i].get( this ) != null) 
					{
						if( campos != camposAux3 )
						{
							ObjectStore.fetch( campos );
							camposAux3 = campos;
						}


					((Dado)campos[i].get( this )).resetAltera();
					}
				}
		}
	} catch( Exception e ) {}
}
/**
 * Método para atribuir objeto da autorizadora.
 * @param val com.fensaro.info.administradoras.DadoAutorizadora.
 */
public void setAutorizadora( DadoAutorizadora val )
{

	// The setters here only mark the object dirty and assign; they set no change mark, and they
	// store null as given.
	if ((ODIObjectState & 2) != 0) 
		ObjectStore.dirty( this );
	
	autorizadora = val;
}
/**
 * Método para atribuir objeto do vetor de bins.
 * @param val com.fensaro.info.tiposGerais.DadoVetor.
 */
public void setBins( DadoVetor val )
{

	if ((ODIObjectState & 2) != 0) 
		ObjectStore.dirty( this );
	
	bins = val;
}
/**
 * Método para atribuir objeto do código da administradora.
 * @param val com.fensaro.info.tiposGerais.DadoString.
 */
public void setCodigoAdministradora( DadoString val )
{

	if ((ODIObjectState & 2) != 0) 
		ObjectStore.dirty( this );
	
	codigoAdministradora = val;
}
/**
 * Método para atribuir objeto do vetor de intervalos de bins.
 * @param val com.fensaro.info.tiposGerais.DadoVetor.
 */
public void setIntervalosBins( DadoVetor val )
{

	if ((ODIObjectState & 2) != 0) 
		ObjectStore.dirty( this );
	
	intervalosBins = val;
}
/**
 * Método para atribuir objeto da máscara.
 * @param val com.fensaro.info.tiposGerais.DadoString.
 */
public void setMascara( DadoString val )
{

	if ((ODIObjectState & 2) != 0) 
		ObjectStore.dirty( this );
	
	mascara = val;
}
/**
 * Método para atribuir objeto do nome da administradora.
 * @param val com.fensaro.info.tiposGerais.DadoString.
 */
public void setNome( DadoString val )
{

	if ((ODIObjectState & 2) != 0) 
		ObjectStore.dirty( this );
	
	nome = val;
}
/**
 * InitializeContents.
 */
public void initializeContents( GenericObject dadoPersistent )
{
	// Indices 1 to 6 follow the entries of DadosAdministradoraCartoesClassInfo's field list; each
	// cast expects the stored value to have the declared type.
	codigoAdministradora 				= (DadoString)(dadoPersistent.getClassField( 1, myOdiClassInfoInstance ));
	nome 				                = (DadoString)(dadoPersistent.getClassField( 2, myOdiClassInfoInstance ));
	mascara 				            = (DadoString)(dadoPersistent.getClassField( 3, myOdiClassInfoInstance ));
	bins                                = (DadoVetor)(dadoPersistent.getClassField( 4, myOdiClassInfoInstance ));
	intervalosBins                      = (DadoVetor)(dadoPersistent.getClassField( 5, myOdiClassInfoInstance ));
	autorizadora         				= (DadoAutorizadora)(dadoPersistent.getClassField( 6, myOdiClassInfoInstance ));

	super.initializeContents( dadoPersistent );
} // initializeContents
/**
 * FlushContents.
 */
 public void flushContents( GenericObject dadoPersistent )
{
	// Writes the six fields at the same indices that initializeContents reads, so the two methods
	// must change together.
	dadoPersistent.setClassField( 1, codigoAdministradora, myOdiClassInfoInstance);
	dadoPersistent.setClassField( 2, nome, myOdiClassInfoInstance);
	dadoPersistent.setClassField( 3, mascara, myOdiClassInfoInstance);
	dadoPersistent.setClassField( 4, bins, myOdiClassInfoInstance);
	dadoPersistent.setClassField( 5, intervalosBins, myOdiClassInfoInstance);
	dadoPersistent.setClassField( 6, autorizadora, myOdiClassInfoInstance);

	super.flushContents( dadoPersistent );

} // flushContents
/**
 * ClearContents.
 */
public void clearContents()
{
	// Releases all six references, then lets the superclass clear its own part.
	codigoAdministradora = null;
	nome = null;
	mascara = null;
	bins = null;
	intervalosBins = null;
	autorizadora = null;

	super.clearContents();
}
/**
 * Construtor.
 */
public DadosAdministradoraCartoes(ClassInfo classinfo) {
	super(classinfo);
}
}
