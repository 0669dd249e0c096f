package com.fensaro.info.mercadologicos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tributos.ExcecaoCategoriaFiscalInvalida;
import com.fensaro.services.exceptions.ExcecaoNomeMercadologicoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;
import java.util.Vector;

public class DadosMercadologico extends DadosGerais {
// ----------------------------------------------------------------------------------------------------
	/**
	 * Descrição compacta do mercadológico.
	 */
	private DadoString descricaoCompacta;

	/**
	 * Descrição completa do mercadológico.
	 */
	private DadoString descricaoCompleta;

	/**
	 * Código indicativo da hierarquia. 
	 * Arranja com o número do mercadológico com o separador de campos "."
	 * <br>
	 * <b>Exemplo: 026.013.512</b>
	 */
	private DadoString codMercadologico;

	/**
	 * Stored separately from codMercadologico; getCodMercadologicoSuperior derives its value from
	 * the code instead of reading this field.
	 */
	private DadoString mercadologicoSuperior;

	/**
	 * Armazena os vendedores vinculados ao mercadologico
	 */
	private DadoVetor vendedores;

	/**
	 * Armazena as funções visíveis pelo mercadologico.
	 */
	private DadoVetor visiveis;

	/**
	 * The fields from here on have no description; their meaning follows only from their setters
	 * and getters.
	 */
	private DadoString categoriaFiscal;
	private DadoInt nivel;
	private DadoCSIBigDecimal margemTeorica;
	private DadoBoolean habilitaVendedores;
	private DadoBoolean nivelTopo;
	private DadoBoolean indVendaFunc;
	private DadoBoolean permiteAtualizarProduto;
	private static final long serialVersionUID = -2717085202686268986L;
	/**
	 * Looked up by class name string, so renaming or moving this class breaks the persistent
	 * mapping.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.mercadologicos.DadosMercadologico");

public DadosMercadologico() {
	super();
}

/**
 * Equality covers category, code, derived parent segment, level count, descriptions, margin and
 * the two vectors; nivel, mercadologicoSuperior and the boolean flags are not compared, and
 * hashCode is not overridden alongside.
 */
public boolean equals (Object obj){
	// valida o parametro recebido
	if (!(obj instanceof DadosMercadologico))
		return (false);
	else {
		// dados dos mercadologicos
		DadosMercadologico m = (DadosMercadologico)obj;
		
		// Compara atributos para saber se objetos sao iguais
		if (com.fensaro.util.Procedimentos.compara(this.getCategoriaFiscal(), m.getCategoriaFiscal())     &&
			com.fensaro.util.Procedimentos.compara(this.getCodMercadologico(), m.getCodMercadologico()) &&
			com.fensaro.util.Procedimentos.compara(this.getCodMercadologicoSuperior(), m.getCodMercadologicoSuperior()) &&
			com.fensaro.util.Procedimentos.compara(this.getCodNivel(), m.getCodNivel()) &&
			com.fensaro.util.Procedimentos.compara(this.getDescricaoCompacta(), m.getDescricaoCompacta()) &&
			com.fensaro.util.Procedimentos.compara(this.getDescricaoCompleta(), m.getDescricaoCompleta()) &&
			com.fensaro.util.Procedimentos.compara(this.getMargemTeorica(), m.getMargemTeorica()) &&
			com.fensaro.util.Procedimentos.compara(this.getVendedores(), m.getVendedores()) &&
			com.fensaro.util.Procedimentos.compara(this.getVisiveis(), m.getVisiveis()))
			return (true);
		else
			return (false);
	}		
}
/**
 * Retorna a categoria fiscal do mercadológico
 * 
 * @return com.fensaro.info.tiposGerais.DadoString
 */
public DadoString getCategoriaFiscal() {
	//**** ODI **** begin added method
	if (super.ODIObjectState < 0) ObjectStore.fetch(this);
	//**** ODI **** end added method
	
	return categoriaFiscal;
}
/**
 * Método resposavel por retornar a chave numérica de referência para o mercadológico.
 * <br>
 * <b>formato: 999.999.999.999</b>
 * 
 * @return com.fensaro.info.tiposGerais.DadoString
 */
public DadoString getCodMercadologico() {
	//**** ODI **** begin added method
	if (super.ODIObjectState < 0) ObjectStore.fetch(this);
	//**** ODI **** end added method
	
	return codMercadologico;
}
/**
 * Retorna o trecho do código anterior ao último ".", ou null se o código não tiver ".".
 * @return java.lang.String
 */
public String getCodMercadologicoSuperior() {
	//**** ODI **** begin added method
	if (super.ODIObjectState < 0) ObjectStore.fetch(this);
	//**** ODI **** end added method
	
	// mercadologico
	String cod;
	
	// Obtem codigo mercadologico superior
	if (this.codMercadologico != null && ((Dado) this.codMercadologico).getAltera()){
		// Only reached when the code's Dado reports getAltera() true; a code that is set but not
		// marked as changed yields null here, the same as a code with no separator.
		cod = this.codMercadologico.getValor();

		int nvezes = 0;
		int i;
		int ind = 0;
		// Counts the "." separators by resuming each search one character past the last match; for
		// "026.013.512" this finds two separators.
		while ((i = cod.indexOf(".", ind)) >= 0){
			ind = i+1;
			nvezes ++;
		}
		// Pega mercadologico correspondente ao nivel 1
		if (nvezes == 0)
			return null;
		else if (nvezes == 1){
			// With exactly one separator the result is everything before it: "026.013" gives
			// "026".
			i = cod.indexOf(".");
			return cod.substring(0, i);
		}	
		else if (nvezes > 1){
			// With two or more separators the result is only the segment just before the last one,
			// not the whole prefix: "026.013.512" gives "013", not "026.013".
			ind = cod.lastIndexOf(".");
			int ind2 = cod.substring(0, ind).lastIndexOf(".");
			return cod.substring(ind2+1, ind);
		}	
	}			
	return null;		
}
/**
 * Retorna a quantidade de separadores "." do código, ou -1 se o código não estiver configurado.
 * @return int
 */
public int getCodNivel() {
	//**** ODI **** begin added method
	if (super.ODIObjectState < 0) ObjectStore.fetch(this);
	//**** ODI **** end added method
	
	// Nivel
	int nvezes;
	// Totalliza o nivel a partir do codMercadologico
	if (this.codMercadologico != null && ((Dado) this.codMercadologico).getAltera()){
		String cod = this.codMercadologico.getValor();
		nvezes = 0;
		int i;
		int ind = 0;
		// Counts separators the same way as getCodMercadologicoSuperior, so "026.013.512" gives 2
		// and a code with no "." gives 0.
		while ((i = cod.indexOf(".", ind)) >= 0){
			ind = i+1;
			nvezes ++;
		}
		return nvezes;		
	}			
	// -1 covers both a null code and one whose getAltera() is false, so callers cannot tell those
	// apart from this result.
	return -1;		
}
/**
 * Método resposável por retornar a descrição compacta do mercadológico.
 * 
 * @return com.fensaro.info.tiposGerais.DadoString
 */
public DadoString getDescricaoCompacta() {
	//**** ODI **** begin added method
	if (super.ODIObjectState < 0) ObjectStore.fetch(this);
	//**** ODI **** end added method
	
	return descricaoCompacta;
}
/**
 * Método resposável por retornar a descrição completa do mercadológico.
 * 
 * @return com.fensaro.info.tiposGerais.DadoString
 */
public DadoString getDescricaoCompleta() {
	//**** ODI **** begin added method
	if (super.ODIObjectState < 0) ObjectStore.fetch(this);
	//**** ODI **** end added method
	
	return descricaoCompleta;
}
/**
 * Unlike most getters here, this can return null, since setPermiteAtualizarProduto,
 * setMargemTeorica and setCategoriaFiscal store null as given.
 */
public DadoBoolean getHabilitaVendedores() {
	//**** ODI **** begin added method
	if (super.ODIObjectState < 0) ObjectStore.fetch(this);
	//**** ODI **** end added method
	
	return habilitaVendedores;
}
/**
 * Retorna a margem teórica configurada para o mercadológico.
 * 
 * @return com.fensaro.info.tiposGerais.DadoCSIBigDecimal
 */
public DadoCSIBigDecimal getMargemTeorica() {
	//**** ODI **** begin added method
	if (super.ODIObjectState < 0) ObjectStore.fetch(this);
	//**** ODI **** end added method
	
	return margemTeorica;
}
/**
 * Retorna o mercadológico superior.
 * 
 * @return com.fensaro.info.tiposGerais.DadoString
 */
public DadoString getMercadologicoSuperior() {
	//**** ODI **** begin added method
	if (super.ODIObjectState < 0) ObjectStore.fetch(this);
	//**** ODI **** end added method
	
	return mercadologicoSuperior;
}
public DadoInt getNivel() {
	//**** ODI **** begin added method
	if (super.ODIObjectState < 0) ObjectStore.fetch(this);
	//**** ODI **** end added method
	
	return nivel;
}
public DadoBoolean getNivelTopo() {
	//**** ODI **** begin added method
	if (super.ODIObjectState < 0) ObjectStore.fetch(this);
	//**** ODI **** end added method
	
	return nivelTopo;
}
/**
 * Retorna o DadoVetor com as informações dos vendedores do mercadológico
 * 
 * @return vendedores
 */
public DadoVetor getVendedores() {
	//**** ODI **** begin added method
	if (super.ODIObjectState < 0) ObjectStore.fetch(this);
	//**** ODI **** end added method
	
	return vendedores;
}
/**
 * Método responsável por retornar o DadoVetor com as informações das funções visíveis
 * do mercadológico.
 * 
 * @return visiveis
 */
public DadoVetor getVisiveis() {
	//**** ODI **** begin added method
	if (super.ODIObjectState < 0) ObjectStore.fetch(this);
	//**** ODI **** end added method
	
	return visiveis;
}



/**
 * Teste de configuração dos dados do mercadológico.
 * @param args java.lang.String[]
 */
public static void main(String[] args) {

	// instancia uma classe de dados do mercadologico
	DadosMercadologico dm = new DadosMercadologico();

	// This instance is discarded; only dm is configured.
	new DadosMercadologico();
				
	// Any exception from the setters or reflection is only printed; the test does not stop on the
	// first failure.
	try {
		// realiza reset de todos os dados (sera atualizado todos os dados
		dm.resetAtualizaCampos();

		// configura dados
		dm.setCategoriaFiscal(new DadoString());
		dm.getCategoriaFiscal().setValor("DUDU");
				
		dm.setCodMercadologico(new DadoString());
		dm.getCodMercadologico().setValor("001");
				
		dm.setMercadologicoSuperior(new DadoString());
		dm.getMercadologicoSuperior().setValor("123");
				
		dm.setDescricaoCompacta(new DadoString());
		dm.getDescricaoCompacta().setValor("DDDD");
				
		dm.setDescricaoCompleta(new DadoString());
		dm.getDescricaoCompleta().setValor("DSASSDD");
				
		dm.setMargemTeorica(new DadoCSIBigDecimal());
		dm.getMargemTeorica().setValor(new com.fensaro.util.CSIBigDecimal("100"));
				
		// Replaces the parent set a few lines earlier, so only "321" remains, now with a
		// description too.
		dm.setMercadologicoSuperior(new DadoString());
		dm.getMercadologicoSuperior().setValor("321");
		dm.getMercadologicoSuperior().setDescricao("321");
				
		dm.setNivel(new DadoInt());
		dm.getNivel().setValor(11);
				
		// vendedores
		DadoVetor r1 = new DadoVetor();
		
		// Ten entries coded "0" to "9", all marked as alteracao; the second vector below uses
		// inclusao instead.
		Vector v1 = new Vector();
		for (int i = 0; i < 10; i++){
			DadoOpcaoVetor ev1 = new DadoOpcaoVetor();
			ev1.setCodigo ((new StringBuffer("")).append(i).toString());
			((DadoOpcaoVetorGeral) ev1).setTipoOperacao("alteracao");
			v1.addElement(ev1);
		}	
		r1.setValor(v1);
		dm.setVendedores(r1);

		// funcoes visiveis
		DadoVetor r2 = new DadoVetor();
		Vector v2 = new Vector();
		for (int i = 0; i < 10; i++){
			DadoOpcaoVetor ev2 = new DadoOpcaoVetor();
			ev2.setCodigo ((new StringBuffer("")).append(i).toString());
			((DadoOpcaoVetorGeral) ev2).setTipoOperacao("inclusao");
			v2.addElement(ev2);
		}
		r2.setValor(v2);
		dm.setVisiveis(r2);					
				
	} catch (Exception e){
		System.out.println( "ERRO DE TESTE DOS DADOS "+ e );
	}	
}
/**
 * Reseta os status de atualização dos Dados contidos nessa classe de dados.
 */
public void resetAtualizaCampos() {
	

	//**** ODI **** begin inserted code					
	Field[] camposBuscados = null,camposBuscadosDado = null,camposBuscadosReset = null;
	//**** ODI **** end inserted code

	try {

		// obtem informacoes dos campos
		//**** ODI **** begin modified loop
		Field[] campos = this.getClass().getDeclaredFields();
		// Walks only the fields declared by this class, not those inherited from DadosGerais, and
		// resets the change flag of every non-null Dado field.
		for (int i = 0; i < campos.length; i++)
		{
			// The three guards compare against the same array, so the store fetch runs once for
			// the loop rather than per field.
			if (campos != camposBuscados)
			{
				ObjectStore.fetch(campos);
				camposBuscados = campos;
			}	
			// A null field fails instanceof, so the later null test never rejects anything that
			// reached it.
			if (campos[i].get(this) instanceof Dado) {
				if (campos != camposBuscadosDado)
				{
					ObjectStore.fetch(campos);
					camposBuscadosDado = campos;
				}
				if (campos[i].get(this) != null) {
					if (campos != camposBuscadosReset)
					{
						ObjectStore.fetch(campos);
						camposBuscadosReset = campos;
					}
					((Dado) campos[i].get(this)).resetAltera();
				}
			}				
		} // for
		//**** ODI **** end modified loop
		
	} catch (Exception e) {
	}  	
}
/**
 * Configura a categoria fiscal do mercadologico.
 * 
 * @param categoria com.fensaro.info.tiposGerais.DadoString
 */
public void setCategoriaFiscal(DadoString categoria) throws ExcecaoCategoriaFiscalInvalida {

	//**** ODI **** begin added code
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	//**** ODI **** end added code
	
	this.categoriaFiscal = categoria;
}
/**
 * Configura o código indicativo da hierarquia do mercadológico.
 * 
 * @param cod com.fensaro.info.tiposGerais.DadoString
 */
public void setCodMercadologico(DadoString cod) {

	//**** ODI **** begin added code
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	//**** ODI **** end added code

	if (cod == null) cod = new DadoString();

	//**** ODI **** begin inserted code
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	//**** ODI **** end inserted code

	this.codMercadologico = cod;
}
/**
 * Configura a descrição compacta do mercadológico.
 * 
 * @param nomeMerc com.fensaro.info.tiposGerais.DadoString
 */
public void setDescricaoCompacta(DadoString nomeMerc) throws ExcecaoNomeMercadologicoInvalido {

	//**** ODI **** begin added code
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	//**** ODI **** end added code

	// dado nao configurado
	if (nomeMerc == null){
		//**** ODI **** begin inserted code
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		//**** ODI **** end inserted code		

		this.descricaoCompacta = new DadoString();
		
	} else {
				
		//**** ODI **** begin inserted code
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		//**** ODI **** end inserted code		

		this.descricaoCompacta = nomeMerc;
	}	
}
/**
 * Configura a descrição completa do mercadológico.
 * 
 * @param descricao com.fensaro.info.tiposGerais.DadoString
 */
public void setDescricaoCompleta(DadoString descricao) {

	//**** ODI **** begin added code
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	//**** ODI **** end added code

	if (descricao == null){
		//**** ODI **** begin inserted code
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		//**** ODI **** end inserted code		

		this.descricaoCompleta = new DadoString();
	}	
	else {
		//**** ODI **** begin inserted code
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		//**** ODI **** end inserted code		

		this.descricaoCompleta = descricao;
	}		
}
/**
 * The name is spelled Vendedotes; the matching getter is getHabilitaVendedores.
 */
public void setHabilitaVendedotes(DadoBoolean newHabilitaVendedores) {

	//**** ODI **** begin added code
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	//**** ODI **** end added code

	if (newHabilitaVendedores == null){
		//**** ODI **** begin inserted code
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		//**** ODI **** end inserted code		

		this.habilitaVendedores = new DadoBoolean();
	} else {
		//**** ODI **** begin inserted code
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		//**** ODI **** end inserted code		

		this.habilitaVendedores = newHabilitaVendedores;
	}	
}
/**
 * Configura a margem teórica configurada para o mercadológico.
 * 
 * @param nMargem com.fensaro.info.tiposGerais.DadoCSIBigDecimal
 */
public void setMargemTeorica(DadoCSIBigDecimal nMargem) {
	//**** ODI **** begin added code
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	//**** ODI **** end added code
	
		this.margemTeorica = nMargem;
}
/**
 * Configura a descrição do mercadológico superior.
 * 
 * @param chave com.fensaro.info.tiposGerais.DadoString
 */
public void setMercadologicoSuperior(DadoString chave) {
	//**** ODI **** begin added code
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	//**** ODI **** end added code

	if (chave == null){
		//**** ODI **** begin inserted code
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		//**** ODI **** end inserted code		

		this.mercadologicoSuperior = new DadoString();
	} else {
		//**** ODI **** begin inserted code
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		//**** ODI **** end inserted code		

		this.mercadologicoSuperior = chave;
	}	
}
/**
 * Configura o número do nivel do mercadológico.
 * 
 * @param n com.fensaro.info.tiposGerais.DadoInt
 */
public void setNivel(DadoInt n) {

	//**** ODI **** begin added code
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	//**** ODI **** end added code

	if (n == null){
		//**** ODI **** begin inserted code
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		//**** ODI **** end inserted code		

		this.nivel = new DadoInt();
	} else {

		//**** ODI **** begin inserted code
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		//**** ODI **** end inserted code		

		this.nivel = n;
	}	
}
/**
 * @param newNivelTopo com.fensaro.info.tiposGerais.DadoBoolean
 */
public void setNivelTopo(DadoBoolean newNivelTopo) {

	//**** ODI **** begin added code
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	//**** ODI **** end added code

	if (newNivelTopo == null){
		//**** ODI **** begin inserted code
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		//**** ODI **** end inserted code		

		this.nivelTopo = new DadoBoolean();
	} else {
		//**** ODI **** begin inserted code
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		//**** ODI **** end inserted code		

		this.nivelTopo = newNivelTopo;
	}	
}
/**
 * Método resposável por configurar o DadoVetor com as informações dos vendedores. 
 * 
 * @param usuario vendedores
 */
public void setVendedores(DadoVetor usuario) {

	//**** ODI **** begin added code
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	//**** ODI **** end added code

	if (usuario == null){
		//**** ODI **** begin inserted code
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		//**** ODI **** end inserted code		

		this.vendedores = new DadoVetor();
	} else {
		//**** ODI **** begin inserted code
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		//**** ODI **** end inserted code		

		this.vendedores = usuario;
	}	
}
/**
 * Configura o DadoVetor que possue as informações das funçoes visíveis pelo mercadológico.
 * 
 * @param funcoes visiveis
 */
public void setVisiveis(DadoVetor funcoes) {

	//**** ODI **** begin added code
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	//**** ODI **** end added code

	if (funcoes == null){
		//**** ODI **** begin inserted code
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		//**** ODI **** end inserted code		

		this.visiveis = new DadoVetor();
	} else {
		//**** ODI **** begin inserted code
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		//**** ODI **** end inserted code		

		this.visiveis = funcoes;
	}	
}





/**
 * Método resposavel por retornar o DadoBoolean que indica se o mercadológico dispara função de Venda.
 * 
 * @return DadoBoolean
 */
public DadoBoolean getIndicaVendaFunc() {
	//**** ODI **** begin added method
	if (super.ODIObjectState < 0) ObjectStore.fetch(this);
	//**** ODI **** end added method
	
	return indVendaFunc;
}
/**
 * Seta o DadoBoolean que indica se o mercadológico dispara função de Venda.
 * 
 * @param newValor DadoBoolean
 */
public void setIndicaVendaFunc(DadoBoolean newValor) {
	//**** ODI **** begin added method
	if (super.ODIObjectState < 0) ObjectStore.fetch(this);
	//**** ODI **** end added method
	
	
	if (newValor == null){
		//**** ODI **** begin inserted code
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		//**** ODI **** end inserted code		

		this.indVendaFunc = new DadoBoolean();
	} else {
		//**** ODI **** begin inserted code
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		//**** ODI **** end inserted code		

		this.indVendaFunc = newValor;
	}	
}
/**
 * Método resposável por retornar a flag que indica se as informações do produto podem ser atualizadas. 
 * 
 * @return com.fensaro.info.tiposGerais.DadoBoolean
 */
public DadoBoolean getPermiteAtualizarProduto() {
	//**** ODI **** begin added method
	if (super.ODIObjectState < 0) ObjectStore.fetch(this);
	//**** ODI **** end added method
	
	return permiteAtualizarProduto;
}
/**
 * Configura a flag que indica se as informações do produto podem ser atualizadas.
 * 
 * @param newPermiteAtualizarProduto com.fensaro.info.tiposGerais.DadoBoolean
 */
public void setPermiteAtualizarProduto(DadoBoolean newPermiteAtualizarProduto) {
	//**** ODI **** begin added code
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	//**** ODI **** end added code
	
	this.permiteAtualizarProduto = newPermiteAtualizarProduto;
}

//**** ODI **** begin inserted methods

/**
 * Method used to initialize contents of the object by ODI internally.
 *
 * @param obj The ODI object that contains the fields that comprise this object
 */
public void initializeContents(GenericObject obj)
{
	// Field numbers 1 to 13 must stay in the same order as the fields array in
	// DadosMercadologicoClassInfo and as flushContents; reordering one side alone loads values
	// into the wrong fields.
	ClassInfo ci = myOdiClassInfoInstance;
	descricaoCompacta = (DadoString)obj.getClassField(1,ci);
	descricaoCompleta = (DadoString)obj.getClassField(2,ci);
	codMercadologico = (DadoString)obj.getClassField(3,ci);
	mercadologicoSuperior = (DadoString)obj.getClassField(4,ci);
	vendedores = (DadoVetor)obj.getClassField(5,ci);
	visiveis = (DadoVetor)obj.getClassField(6,ci);
	categoriaFiscal = (DadoString)obj.getClassField(7,ci);
	nivel = (DadoInt)obj.getClassField(8,ci);
	margemTeorica = (DadoCSIBigDecimal)obj.getClassField(9,ci);
	habilitaVendedores = (DadoBoolean)obj.getClassField(10,ci);
	nivelTopo = (DadoBoolean)obj.getClassField(11,ci);
	indVendaFunc = (DadoBoolean)obj.getClassField(12,ci);
	permiteAtualizarProduto = (DadoBoolean)obj.getClassField(13,ci);
	// Own fields are loaded first and the superclass's afterwards; flushContents and clearContents
	// follow the same order.
	super.initializeContents(obj);
}

/**
 * Method used to populate contents of the object in the database.
 *
 * @param obj The ODI object that contains to be flushed into the database
 */
public void flushContents(GenericObject obj)
{
	// Uses the same numbering as initializeContents, so a value written under one slot is read
	// back into the same field.
	ClassInfo ci = myOdiClassInfoInstance;
	obj.setClassField(1,descricaoCompacta,ci);
	obj.setClassField(2,descricaoCompleta,ci);
	obj.setClassField(3,codMercadologico,ci);
	obj.setClassField(4,mercadologicoSuperior,ci);
	obj.setClassField(5,vendedores,ci);
	obj.setClassField(6,visiveis,ci);
	obj.setClassField(7,categoriaFiscal,ci);
	obj.setClassField(8,nivel,ci);
	obj.setClassField(9,margemTeorica,ci);
	obj.setClassField(10,habilitaVendedores,ci);
	obj.setClassField(11,nivelTopo,ci);
	obj.setClassField(12,indVendaFunc,ci);
	obj.setClassField(13,permiteAtualizarProduto,ci);
	super.flushContents(obj);
}

/**
 * Clears the contents of all persistent fields.
 */
public void clearContents()
{
	// Every persistent field goes back to null, so after this the getters return null until the
	// object is fetched again.
	this.descricaoCompacta = (DadoString)null;
	descricaoCompleta = (DadoString)null;
	codMercadologico = (DadoString)null;
	mercadologicoSuperior = (DadoString)null;
	vendedores = (DadoVetor)null;
	visiveis = (DadoVetor)null;
	categoriaFiscal = (DadoString)null;
	nivel = (DadoInt)null;
	margemTeorica = (DadoCSIBigDecimal)null;
	habilitaVendedores = (DadoBoolean)null;
	nivelTopo = (DadoBoolean)null;
	indVendaFunc = (DadoBoolean)null;
	permiteAtualizarProduto = (DadoBoolean)null;
	super.clearContents();
}
//**** ODI **** end inserted methods
//**** ODI **** begin added methods

public DadosMercadologico(ClassInfo ci) { super(ci); }
//**** ODI **** end added methods
}
