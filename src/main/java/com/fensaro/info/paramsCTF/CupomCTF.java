package com.fensaro.info.paramsCTF;

import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

/**
 * Classe auxiliar CupomCTF contém o cupom policopiado pela impressora da
 * CTF
 */
public class CupomCTF implements Serializable, IPersistent {

	/** Variável LinhasCupom. */
	String[] linhasCupom;

	/** Variável uid. */
	private static final long serialVersionUID = 4621610430797043516L;

	/** Mensagem de rastreamento de erro (TEF14). */
	public static String MSG_ERR_LINHAS_CUPOM = "TEF14";

	/** Objeto CupomCTF vazio */
	public static final CupomCTF CUPOM_VAZIO = new CupomCTF();

	/**
	 * @return Returns the linhasCupom.
	 */
	public String[] getLinhasCupom() {
		// A negative state means the persistent fields are not loaded yet, so they are fetched
		// before the field is read.
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return linhasCupom;
	}

	/**
	 * @param linhasCupom
	 *            The linhasCupom to set.
	 */
	public void setLinhasCupom(String[] linhasCupom)
		throws ExcecaoParametroInvalido {
		// Fetch before the null check so that a hollow object is loaded before any of its fields
		// are touched.
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		if (linhasCupom == null) {
			throw new ExcecaoParametroInvalido(MSG_ERR_LINHAS_CUPOM);
		}

		// State bit 2 marks an object that must be flagged dirty before a write, so the store
		// saves the new lines; the dirty call has to come before the assignment.
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.linhasCupom = linhasCupom;
	}

	/**
	 * Constutor vazio. Utilizado para criar Objeto CUPOM_VAZIO
	 */
	private CupomCTF() {
		try {
			// An empty array is never null, so the catch below is unreachable; CUPOM_VAZIO always
			// holds zero lines, never null.
			setLinhasCupom(new String[0]);
		} catch (ExcecaoParametroInvalido e) {
			/* da própria classe. nunca vai lançar erro */
		}
	}
	
	/**
	 * Constutor.
	 * 
	 * @param linhas cupom em vetor de String separado por linha.
	 */
	public CupomCTF(String[] linhas) throws ExcecaoParametroInvalido{
		setLinhasCupom(linhas);
	}

	/**
	 * Retorna um cupom teste
	 *
	 */
	public static CupomCTF getCupomTeste() throws ExcecaoParametroInvalido {
		String[] linhas = new String[10];
		// Each dirty call comes before the element write that follows it; the last two writes, to
		// index 8 and 9, are not preceded by one.
		ObjectStore.dirty(linhas);
		linhas[0] = "|           CUPOM DE TESTE           |";
		ObjectStore.dirty(linhas);
		linhas[1] = "|                                    |";
		ObjectStore.dirty(linhas);
		linhas[2] = "| Transacao: TEF parcelado           |";
		ObjectStore.dirty(linhas);
		linhas[3] = "| Modalidade: Magnetico              |";
		ObjectStore.dirty(linhas);
		linhas[4] = "| Qtde Parcelas: 3                   |";
		ObjectStore.dirty(linhas);
		linhas[5] = "| Valor Parcelas: 45,00              |";
		ObjectStore.dirty(linhas);
		linhas[6] = "| Total: 135,00                      |";
		ObjectStore.dirty(linhas);
		linhas[7] = "| Num Cartao: 99999999999-9          |";
		ObjectStore.dirty(linhas);
		linhas[8] = "| Cliente: Maria Souza Costa         |";
		linhas[9] = "| Data: 11/11/99                     |";

		// The ten-line array is kept as given, not copied.
		return new CupomCTF(linhas);
	}
	
	/**
	 * Método de teste de uso desta Classe
	 *
	 * @param args Parâmetros para execução do método
	 */
	public static void main(String[] args) {
		CupomCTF cupomCTF = null;
		String[] linhas = null;
		String[] ultimasLinhas = null;
		
		try {
			cupomCTF = getCupomTeste();
		}
		catch (ExcecaoParametroInvalido e) {
			CSIDebug.println (e.getCodigoMensagem());
			CSIDebug.println ("Erro não esperado!");
		}	
		
		// If getCupomTeste threw, cupomCTF is still null here and this call fails with a
		// NullPointerException.
		linhas = cupomCTF.getLinhasCupom();
		for (int i=0; i<linhas.length; i++) {
			//TEMPORÁRIO -> WORKAROUND
			if (linhas != ultimasLinhas) {
				ObjectStore.fetch(linhas);
				ultimasLinhas = linhas;
			}
			CSIDebug.println (linhas[i]);
		}

		//Cria um cupom com erro
		try {
			// Passing null is expected to throw ExcecaoParametroInvalido with code TEF14.
			cupomCTF = new CupomCTF((String[]) null);
		}
		catch (ExcecaoParametroInvalido e) {
			CSIDebug.println (e.getCodigoMensagem());
			CSIDebug.println ("Erro esperado!");
		}
	}

	/* #######################################################
	 * Suporte a persistencia ObjectStore
	 ########################################################*/

	/**
	 *  	Variavel de suporte necessaria ao ODMG
	 */
	private transient ObjectReference ODIref;

	/**
	 *  	Objeto usado para controlar o estado do processamento
	 *  	dos objetos persistentes
	 */
	public transient byte ODIObjectState;


	/**
	 *
	 *			getRef
	 *
	 *
	 *
	 *	@return 				an ObjectReference to this
	 *
	 **/
	public ObjectReference ODIgetRef()
	{
		return ODIref;
	}


	/**
	 *
	 *			getState
	 *
	 *
	 *
	 *	@return 				object state
	 *
	 **/

	public byte ODIgetState()
	{
		return ODIObjectState;

	}


	/**
	 *
	 *			setState
	 *
	 *
	 *
	 *	@param		p1			new object state
	 *
	 **/

	public void ODIsetState(byte p1)
	{
		ODIObjectState = p1;

	}


	/**
	 *
	 *			setRef
	 *
	 *
	 *
	 *	@param		p1			an ObjectReference to this
	 *
	 **/
	public void ODIsetRef(ObjectReference p1)
	{
		ODIref = p1;

	}


	/**
	 *  Método usado para implementar um clone
	 *
	 *  @return Objeto clonado
	 *
	 **/
	protected synchronized Object clone()
		throws CloneNotSupportedException {
		// Load the fields before copying, or the clone would copy an unloaded object.
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		CupomCTF clone = (CupomCTF) super.clone();
		// The clone gets a fresh hash code and a cleared reference and state, so it is a new
		// transient object, not a second handle on the stored one.
		clone.ODITheHashCode = clone.ODIComputeHashCode();
		clone.ODIref = null;
		clone.ODIObjectState = 0;
		return clone;
	}






	/**
	 *
	 *			hashCode
	 *
	 *
	 *
	 *	@return				Hash code
	 *
	 **/
	public int hashCode() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		// The hash code is assigned once from a shared counter, not from the lines, so two coupons
		// with equal lines still hash differently.
		return this.ODITheHashCode;
	}


	/**
	 *
	 *			ODIComputeHashCode
	 *
	 *
	 *
	 *	@return				Hash
	 *
	 **/
	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}


	/**					ODITheHashCode
	 *				Used to hold the hash code
	 *				information
	 **/
	private int ODITheHashCode = HashPersistent.getNextHashCode();


	/*	Object must have a constructor accepting a
	 *			a class info representation as an argument!
	 */
	public CupomCTF(com.odi.ClassInfo p1)
	{

	}


	/**
	 *
	 *			initializeContents
	 *
	 *				Always public!
	 *
	 *	@param		p1				GenericObjectRepresentation of object data.
	 *
	 **/
	public void initializeContents(com.odi.GenericObject p1)
	{



		com.odi.ClassInfo cls = CupomCTF.myOdiClassInfoInstance;
		// Field indices 1 and 2 follow the order in CupomCTFClassInfo: the hash code first, then
		// the lines; both lists must change together.
		ODITheHashCode =  (int) p1.getIntField(1,cls);

		linhasCupom = (String[]) p1.getArrayField(2, cls);

	}


	/**
	 *
	 *			flushContents
	 *
	 *				Always public!
	 *
	 *	@param		p1				GenericObject representation of object.
	 *
	 **/
	public void flushContents(com.odi.GenericObject p1)
	{

		com.odi.ClassInfo cls = CupomCTF.myOdiClassInfoInstance;

		p1.setIntField(1, ODITheHashCode, cls);

		// Must write the same indices initializeContents reads, or reloaded objects get swapped
		// fields.
		p1.setArrayField(2, linhasCupom, cls);


	}


	/**
	 *
	 *			clearContents
	 *
	 * 					Called by environment
	 *
	 **/
	 public void clearContents()
	{

		ODITheHashCode = 0;

		linhasCupom = null;

	}


	/**			myClass
	 *
	 *			object containing type descriptive info
	 **/
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.paramsCTF.CupomCTF");

}
