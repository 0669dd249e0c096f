/*
 * Holds one product's transaction record as an object persisted through the com.odi layer. Readers
 * call ObjectStore.fetch while the state byte is negative, writers call ObjectStore.dirty while
 * bit 0x2 is set, and initializeContents, flushContents and clearContents move sixteen numbered
 * slots between the object and its stored form. Setters keep prices, costs, margin, tax rate and
 * quantity at two decimal places. The description field packs a CMC7 text and the visible
 * description around a '#' separator, which four accessors split and rebuild. getDado and getDados
 * copy the fields into data carriers, atualizaProduto writes them onto an existing Produto, and
 * the touch methods read chosen groups of fields.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.DadoOpcaoVetorConstante;
import com.fensaro.info.constantesBD.ConstanteBD;
import com.fensaro.info.constantesBD.ConstanteBDTransacao;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagem;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.InterpretadorCodigosBarras;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosChave;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.CategoriaFiscalISS;
import com.fensaro.info.tributos.ExcecaoFiguraFiscalInexistente;
import com.fensaro.info.tributos.FiguraFiscalISS;
import com.fensaro.info.tributos.PercentualImposto;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.IPersistent;

import java.util.Vector;

public class ProdutoTransacao implements Persistente, IPersistent
{
	/**
	 * Per-instance number taken from HashPersistent when any constructor runs. hashCode returns
	 * it, flushContents stores it in slot 1, initializeContents restores it, and clone replaces
	 * it; it is never computed from field values.
	 */
	private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
/**
 * Used only inside this class; it leaves nscu, codigoExterno and entrada null, and the description
 * empty with no separator.
 */
private ProdutoTransacao() {
	descricaoCompleta = "";
	codigoAutomacao = null;
	qtdeUnitariaLiquida = new CSIBigDecimal("0",2);
	custoUnitario = new CSIBigDecimal("0",2);
	mercadologico = null;
	precoVenda = new CSIBigDecimal("0",2);
	precoCusto = new CSIBigDecimal("0",2);
	margemTeorica = new CSIBigDecimal("0",2);
	percentualTributacao = new CSIBigDecimal("0",2);
	embalagemCompra = null;
	embalagemVenda = null;
	tiposEntrega = new ColecaoConstante();
} // End default constructor.
  /**
   * Class descriptor passed as the last argument of every slot read in initializeContents and
   * every slot write in flushContents.
   */
  static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.produtos.ProdutoTransacao");
	public static final int NORMAL	= 0;
	public static final int CESTA		= 1;
	public static final int ESPECIAL 	= 2;
        public static final int AGREGADO	= 3;

    /**
     * Message codes for exceptions; setNscu raises ExcecaoCodigoInvalido with MENSAGEM2 when it is
     * given a null code.
     */
    private static final String MENSAGEM1 = "PR08";
    private static final String MENSAGEM2 = "PR09";//Codigo geral nulo.
    private static final String MENSAGEM3 = "PR10";
    private static final String MENSAGEM4 = "PR11";
    private static final String MENSAGEM5 = "PR12";
    private static final String MENSAGEM6 = "PR27";
    /**
     * Identifying code of the record; getChave returns it as the key, and setNscu refuses null.
     */
    private CodGeral nscu;
	/**
	 * Stored as "cmc7#description", for example "123#Leite"; read it only through
	 * getDescricaoCompleta and getCmc7, because the raw text includes the CMC7 part.
	 */
	private String descricaoCompleta;
	private String codigoAutomacao;// Codigo de Automacao 
	private CSIBigDecimal qtdeUnitariaLiquida;//Quantidade Líquida do produto.
	private CSIBigDecimal custoUnitario;
	private Chave mercadologico;// Grupo de mercadologicos ao qual pertence o produto.
	private CSIBigDecimal precoVenda; // Preco de Venda
	private CSIBigDecimal precoCusto; // Preco de custo
	private CSIBigDecimal margemTeorica; // Margem Teorica
	private CSIBigDecimal percentualTributacao; // Aliquota do produto
	private String entrada;// entrada pela impressora
	private EmbalagemQuantidadeTransacao embalagemCompra;
	private EmbalagemQuantidadeTransacao embalagemVenda;
	private com.fensaro.info.tiposGerais.ColecaoConstante tiposEntrega;
	private String codigoExterno;// codigo externo do produto.
	private static final long serialVersionUID = 863245023051137706L;
	/**
	 * The first '#' in descricaoCompleta is taken as the split point, so a CMC7 text containing
	 * '#' would shift the split.
	 */
	private static final String SEPARADOR = "#"; // Separa o CMC7 da descricao completa.

	private transient com.odi.imp.ObjectReference ODIref;
	/**
	 * Read by every guarded accessor: a negative value makes readers fetch before reading fields,
	 * and bit 0x2 makes writers mark the object dirty before assigning.
	 */
	public transient byte ODIObjectState;
		
/**
 *      Objeto ProdutoTransacao:
 *
 * Armazenamento das transacoes com os Produtos.
*/
public ProdutoTransacao(	CodGeral          		    	codigo,
    						String                 			codAutomacao, /* Codigo de Automacao */
							CSIBigDecimal               	custoUnitario,
	    					String                 			descrCompleta,
							EmbalagemQuantidadeTransacao	embCompra,
							EmbalagemQuantidadeTransacao	embVenda,
							CSIBigDecimal	               	margemTeorica, /* Margem Teorica */
							Chave                 			merc,
							CSIBigDecimal					percTributacao,/* Aliquota do produto */
							CSIBigDecimal	                preco_custo, /* Preco de Custo */
							CSIBigDecimal	                preco_venda, /* Preco de Venda */
							CSIBigDecimal                	qtdeUnitaria,
							com.fensaro.info.tiposGerais.ColecaoConstante  tiposEntrega,
							String 							entrada) 
	 throws ExcecaoCodigoInvalido, ExcecaoEmbalagemQuantidadeInvalida
{
	// Resets every field to its default so that each setter below starts from a known value;
	// setDescricaoCompleta in particular relies on the empty, separator-free text.
	descricaoCompleta = "";
	codigoAutomacao = null;
	qtdeUnitariaLiquida = new CSIBigDecimal("0",2);
	this.custoUnitario = new CSIBigDecimal("0",2);
	mercadologico = null;
	precoVenda = new CSIBigDecimal("0",2);
	precoCusto = new CSIBigDecimal("0",2);
	this.margemTeorica = new CSIBigDecimal("0",2);
	percentualTributacao = new CSIBigDecimal("0",2);
	embalagemCompra = null;
	embalagemVenda = null;
	this.tiposEntrega = new ColecaoConstante();

	// Runs first, so a null code aborts construction with ExcecaoCodigoInvalido before any other
	// field is set.
	setNscu(codigo);
	
	// Codigo de Automacao 
	setCodigoAutomacao(codAutomacao);

	// This and the other numeric setters call setScale on their argument, so a null cost, margin,
	// rate, price or quantity fails with a NullPointerException.
	setCustoUnitario(custoUnitario);
	
	// Because the field is "" here, a description "Leite" is stored as "#Leite", and a null
	// description as "#".
	setDescricaoCompleta(descrCompleta);
	
	setEmbalagemCompra(embCompra);
	
	setEmbalagemVenda(embVenda);
	
	// Margem Teorica
	setMargemTeorica(margemTeorica);
	
	setMercadologico( merc);
	
	// Aliquota do produto
	setPercentualTributacao(percTributacao);
	
	// Preco de Custo
	setPrecoCusto(preco_custo);
	
	// Preco de Venda	
	setPrecoVenda(preco_venda);
	
	setQtdeUnitariaLiquida(qtdeUnitaria);
	
	//Unidade entrega
	setTiposEntrega(tiposEntrega);
	
	//Entrada
	setEntradaImpressora(entrada);
}
/**
 *      Compara dois objetos para saber se sao iguais
 */
public boolean equals(Object obj)
{
	// A null argument or an object of another class yields false.
	if (!(obj instanceof ProdutoTransacao))
		return false;
	ProdutoTransacao p = (ProdutoTransacao) obj;
	// nscu, visible description and both packagings go through Procedimentos.compara;
	// codigoAutomacao, mercadologico, entrada, tiposEntrega, codigoExterno and the CMC7 part take
	// no part in the comparison.
	if (	       (Procedimentos.compara(getNscu(),              p.getNscu()))
				&&(getCustoUnitario() == p.getCustoUnitario())
				&&(Procedimentos.compara(getDescricaoCompleta(), p.getDescricaoCompleta()))
				&&(Procedimentos.compara(getEmbalagemCompra(),    p.getEmbalagemCompra()))
				&&(Procedimentos.compara(getEmbalagemVenda(),    p.getEmbalagemVenda()))
				&&(getMargemTeorica() == p.getMargemTeorica())
				&&(getPercentualTributacao() == p.getPercentualTributacao())
				&&(getPrecoCusto() == p.getPrecoCusto())
				&&(getPrecoVenda() == p.getPrecoVenda())
				&&(getQtdeUnitariaLiquida() == p.getQtdeUnitariaLiquida())
				)
		return true;
	else
		return false;
}
/**
 *	    Retorna a chave que identifica unicamente o produto = NSCU.
 */
public Chave getChave()
{
	// Casts the CodGeral to Chave; the result is null when nscu was never set, for example after
	// the String constructor.
	return (Chave) getNscu();
}
/**
 * Calls toString on the key, so nscu must be set or a NullPointerException follows.
 */
public String getChaveString()  { return getChave().toString();
}
/**
 *      Retorna a chave da unidade da embalagem de compra da transacao.
 */
public String getChaveUnidadeEmbalagemCompra()  { 
	// Requires a purchase packaging whose unit is a ConstanteBDTransacao; a null packaging fails
	// with a NullPointerException and another unit type with a ClassCastException.
	if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return ((ConstanteBDTransacao) embalagemCompra.getUnidade()).getChaveString();
}
/**
 *      Retorna a chave da unidade da embalagem de venda do produto.
 */
public String getChaveUnidadeEmbalagemVenda()  { 
	if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return ((ConstanteBDTransacao) embalagemVenda.getUnidade()).getChaveString();
}
/**
 * Retorna o codigo geral do produto.
 */
public String getCodigo()
{
        // Casts nscu to Codigo, so the stored code object must implement it.
        return ((Codigo)getNscu()).getCodigo();
}
/**
 * Retorna o codigo de automacao comercial do produto.
 */
public String getCodigoAutomacao() // Codigo de Automacao
{
    // Guard shared by the readers: fetch runs only while the state byte is negative, after which
    // the field is read directly.
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return codigoAutomacao;
}
/**
 * Retorna o Custo unitario do produto.
 */
public CSIBigDecimal getCustoUnitario()
{
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return custoUnitario;
}
/**
 * Retorna uma copia dos dados do produto.
 */
public DadoProdutoTransacao getDado()
{
	// saco de dados a ser retornado.
    DadoProdutoTransacao dados = new DadoProdutoTransacao();
	// Codigo geral.
	if (getNscu() != null)
	{
		// Builds a DadoProdutoTransacao by wrapping each non-null field in its own carrier; fields
		// that are null are left unset on the result. The description is the visible part only, so
		// the CMC7 text is not copied.
		DadoCodGeral dadoNscu = new DadoCodGeral();
		dadoNscu.setValor((CodGeral)getNscu());
		
		dados.setNscu(dadoNscu);
	}
	if (getDescricaoCompleta() != null)
	{
		DadoString dadoDescricaoCompleta = new DadoString();
		dadoDescricaoCompleta.setValor(getDescricaoCompleta());
		dados.setDescricaoCompleta(dadoDescricaoCompleta);
	}
	// Codigo de Automacao    
	if (getCodigoAutomacao() != null)
	{
		DadoString dadoCodigoAutomacao = new DadoString();
		dadoCodigoAutomacao.setValor(getCodigoAutomacao());
		dados.setCodigoAutomacao(dadoCodigoAutomacao);
	}
	if (getQtdeUnitariaLiquida() != null)
	{
		DadoCSIBigDecimal dadoQtdeUnitariaLiquida = new DadoCSIBigDecimal();
		dadoQtdeUnitariaLiquida.setValor((CSIBigDecimal)getQtdeUnitariaLiquida());
		dados.setQtdeUnitariaLiquida(dadoQtdeUnitariaLiquida);
	}
	if (getCustoUnitario() != null)
	{
		DadoCSIBigDecimal dadoCustoUnitario = new DadoCSIBigDecimal();
		dadoCustoUnitario.setValor((CSIBigDecimal)getCustoUnitario());
		dados.setCustoUnitario(dadoCustoUnitario);
	}
	// instanceof also rejects null, so a mercadologico of any Chave type other than ChaveString is
	// left out of the copy.
	if (getMercadologico() instanceof ChaveString)
	{
		DadoChaveString dadoMercadologico = new DadoChaveString();
		dadoMercadologico.setValor((ChaveString)getMercadologico());
		dados.setMercadologico(dadoMercadologico);
	}
	// preco de venda.
	if (getPrecoVenda() != null)
	{
		DadoCSIBigDecimal dadoPrecoVenda = new DadoCSIBigDecimal();
		dadoPrecoVenda.setValor((CSIBigDecimal)getPrecoVenda());
		dados.setPrecoVenda(dadoPrecoVenda);
	}
	// preco de Custo.
	if (getPrecoCusto() != null)
	{
		DadoCSIBigDecimal dadoPrecoCusto = new DadoCSIBigDecimal();
		dadoPrecoCusto.setValor((CSIBigDecimal)getPrecoCusto());
		dados.setPrecoCusto(dadoPrecoCusto);
	}
	// Margem Teorica.
	if (getMargemTeorica() != null)
	{
		DadoCSIBigDecimal dadoMargemTeorica = new DadoCSIBigDecimal();
		dadoMargemTeorica.setValor((CSIBigDecimal)getMargemTeorica());
		dados.setMargemTeorica(dadoMargemTeorica);
	}
	/* Aliquota do produto */
	if (getPercentualTributacao()  != null)
	{
		DadoCSIBigDecimal dadoPercentualTributacao = new DadoCSIBigDecimal();
		dadoPercentualTributacao.setValor((CSIBigDecimal)getPercentualTributacao ());
		dados.setPercentualTributacao(dadoPercentualTributacao);
	}
	// Entrada Impressora
	if (getEntradaImpressora() != null)
	{
		DadoString dadoEntrada = new DadoString();
		dadoEntrada.setValor((String)getEntradaImpressora());
		dados.setEntrada(dadoEntrada);
	}

	/* Dados das embalagens ---------- BEGIN */
	// Embalagem de Compra
	if (getEmbalagemCompra() != null)
		dados.setEmbalagemCompra(getEmbalagemCompra());
	// Embalagem de Venda
	if  (getEmbalagemVenda() != null)
		dados.setEmbalagemVenda(getEmbalagemVenda());
	/* Dados das embalagens ---------- END */

	/* Dados das tipos de entrega ---------- BEGIN */
	if (getTiposEntrega() != null)
	{
		// Converts the delivery-type collection into a DadoVetor holding one
		// DadoOpcaoVetorConstante per element, in enumeration order; an empty collection yields an
		// empty vector.
		DadoVetor dadoVetorTiposEntrega =  new DadoVetor();
		Vector vectorTiposEntrega 	  =  new Vector ();
		java.util.Enumeration enumerationTiposEntrega = (java.util.Enumeration) getTiposEntrega().elementos();
		DadoOpcaoVetorConstante dadoOpcaoVetorTiposEntrega;
		while (enumerationTiposEntrega.hasMoreElements())
		{
			dadoOpcaoVetorTiposEntrega = new DadoOpcaoVetorConstante();
			// Each element must be a Constante, otherwise the cast throws ClassCastException.
			dadoOpcaoVetorTiposEntrega.setValor ( (Constante) enumerationTiposEntrega.nextElement());
			vectorTiposEntrega.add ( dadoOpcaoVetorTiposEntrega);
		}
		dadoVetorTiposEntrega.setValor(vectorTiposEntrega);
		dados.setTiposEntrega (dadoVetorTiposEntrega);
	}
	/* Dados das tipos de entrega ---------- END */

	//Código externo.
	if (getCodigoExterno() != null)
	{
		// Added to the carrier after the packagings; unlike those, which are handed over as the
		// same objects, the external code is wrapped in a DadoString.
		DadoString dadoCodExt = new DadoString();
		dadoCodExt.setValor(getCodigoExterno());
		dados.setCodigoExterno(dadoCodExt);
	}
	
	// tudo pronto.
	return dados;
}
/**
 * Retorna uma copia dos dados do produto.
 */
public DadosGerais getDados()
{
	// retorno.
	DadosProdutoTransacao dados = new DadosProdutoTransacao();
	// Delegates to getDadosComuns so that the same filling logic serves any caller that passes its
	// own DadosProdutoTransacao.
	return getDadosComuns(dados);
}
/**
 * Unlike getDado, the numeric fields are wrapped even when null, packaging units are reduced to
 * their codes, and nscu, codigoAutomacao, percentualTributacao, entrada and tiposEntrega are not
 * copied.
 */
protected DadosProdutoTransacao getDadosComuns(DadosProdutoTransacao dados)
{
	// When dados is null the whole block is skipped.
	if (dados != null){
		// Custo unitario.
		DadoCSIBigDecimal custo = new DadoCSIBigDecimal();
		custo.setValor (getCustoUnitario());
		dados.setCustoUnitario(custo);

		// Descricao completa.
		if (getDescricaoCompleta() != null)
		{
			DadoString completa = new DadoString();
			completa.setValor(getDescricaoCompleta());
			dados.setDescricaoCompleta(completa);
		}
		if (getEmbalagemCompra() != null){
			DadosEmbalagemQuantidade embComp = new DadosEmbalagemQuantidade();
			embComp.setQuantidade(getEmbalagemCompra().getQuantidade());
			// The unit must be a ConstanteBDTransacao; only its code goes into the carrier, paired
			// with the packaging quantity.
			embComp.setUnidade(((ConstanteBDTransacao) getEmbalagemCompra().getUnidade()).getCodigo());
		dados.setEmbalagemCompra(embComp);
		}
		if (getEmbalagemVenda() != null){
			DadosEmbalagemQuantidade embVenda = new DadosEmbalagemQuantidade();
			embVenda.setUnidade(((ConstanteBDTransacao) getEmbalagemVenda().getUnidade()).getCodigo());
			embVenda.setQuantidade(getEmbalagemVenda().getQuantidade());
			dados.setEmbalagemVenda(embVenda);
		}
		if (getMercadologico() != null)
		{
			DadosChave merc = new DadosChave();
			merc.setValor(getMercadologico());
			dados.setMercadologico(merc);
		}
		
		//Preco de venda.
		DadoCSIBigDecimal precoVenda = new DadoCSIBigDecimal();
		precoVenda.setValor(getPrecoVenda());
		dados.setPrecoVenda(precoVenda);
		//Preco de custo.
		DadoCSIBigDecimal precoCusto = new DadoCSIBigDecimal();
		precoCusto.setValor(getPrecoCusto());
		dados.setPrecoCusto(precoCusto);
		DadoCSIBigDecimal margemTeorica = new DadoCSIBigDecimal();
		margemTeorica.setValor(getMargemTeorica());
		dados.setMargemTeorica(margemTeorica);
		// Qtde liquida.
		DadoCSIBigDecimal liq = new DadoCSIBigDecimal();
		liq.setValor(getQtdeUnitariaLiquida());
		dados.setQtdeUnitariaLiquida(liq);
	}
	//Código externo.
	if (getCodigoExterno() != null)
	{
		// Copied after the block above, so it does not depend on the numeric fields.
		DadoString dadoCodExt = new DadoString();
		dadoCodExt.setValor(getCodigoExterno());
		dados.setCodigoExterno(dadoCodExt);
	}
	// retorna os dados do produto.
	return (DadosProdutoTransacao) dados;
}
/**
 * Retorna a descricao completa do produto.
 */
public String getDescricaoCompleta()
{
    // Fetch is needed because the method reads the raw field instead of going through a getter.
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

    // O campo pode guardar o CMC7 antes do separador; essa parte nao e visivel para a aplicacao.
	java.lang.String retorno = null;
	if (this.descricaoCompleta != null){
	    // Cases: "123#Leite" gives "Leite"; "#null" gives null; "123#" gives null; "#" gives "";
	    // text without '#', such as the constructor's "", is returned unchanged.
	    int index = this.descricaoCompleta.indexOf(SEPARADOR);
	    if (index != -1){
	        // An empty string is set only for a separator at position 0; it survives only when '#'
	        // is also the last character.
	        if (index == 0)
			    retorno = "";
		    // True only when at least one character follows the separator; otherwise the null or
		    // "" chosen above is returned.
		    if (index < this.descricaoCompleta.length() - 1){
		        retorno = this.descricaoCompleta.substring(index + 1);
		        if (retorno.equals("null")) /* Evita o preenchimento da string nula por um objeto nulo */
		            retorno = null;
		        return retorno;                
	    }
  			else
  			    return retorno;
  		}
	}
	// Reached when the field is null or has no separator.
	return this.descricaoCompleta;	
}
/**
 * Retorna o objeto UnidadeEmbalagemCompra da transacao.
 */
public EmbalagemQuantidadeTransacao getEmbalagemCompra()  { 
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return embalagemCompra; 
}
/**
 * Retorna o objeto UnidadeEmbalagemVenda do produto.
 */    
public EmbalagemQuantidadeTransacao getEmbalagemVenda()  { 
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return embalagemVenda; 
}
/**
 * Retorna a entrada da impressora do produto.
 */    
public String getEntradaImpressora()  { 
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return entrada;  
}
public CSIBigDecimal getMargemTeorica()
{
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return margemTeorica;
}
/**
 * Retorna o codigo de grupo do mercadologico.
 */
public Chave getMercadologico()
{
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return mercadologico;
}
/**
 * Retorna o codigo geral do produto.
 */
public CodGeral getNscu()
{
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return nscu;
}
/* Aliquota do produto */
public CSIBigDecimal getPercentualTributacao()
{
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return percentualTributacao;
}
public CSIBigDecimal getPrecoCusto()
{
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return precoCusto;
}
public CSIBigDecimal getPrecoVenda()
{
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return precoVenda;
}
/**
 * Retorna a quantidade unitaria liquida do produto (ex CX 10 UN 1, logo 10 unidades).
 */
public CSIBigDecimal getQtdeUnitariaLiquida()
{
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return qtdeUnitariaLiquida;
}
public com.fensaro.info.tiposGerais.ColecaoConstante getTiposEntrega(){
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return tiposEntrega;
}
public static void main(String argv[]) {}
/**
 * Seta o codigo de automacao comercial do produto.
 */
public void setCodigoAutomacao(String codAutomacao) // Codigo de Automacao
{
    // Writers mark the object dirty before the assignment so that the persistence layer records
    // the change.
    if ((ODIObjectState & 0x2) != 0) com.odi.ObjectStore.dirty(this);
	this.codigoAutomacao = codAutomacao;
}
/**
 * "seta" um valor ao custo unitario do produto
 * @param valor - novo valor.
 */
public void setCustoUnitario(CSIBigDecimal valor)
{
    if ((ODIObjectState & 0x2) != 0) com.odi.ObjectStore.dirty(this);
	// setScale(2, 4) keeps two decimal places; the constructors and setters thus hold all six
	// numeric fields at scale 2.
	custoUnitario = valor.setScale(2, 4);
}
/**
 * "seta" um valor á descricao completa do produto.
 * @param descricao - descricao completa
 */
public void setDescricaoCompleta(String descricao)
{
    // Mantem o CMC7 gravado antes do separador.
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

    // The stored text is read before it is replaced so that an existing CMC7 prefix can be carried
    // over.
    if (this.descricaoCompleta != null){
        int index = this.descricaoCompleta.indexOf(SEPARADOR);
        // Only a separator after position 0 counts as a CMC7 prefix; "#old" is treated as having
        // none.
        if (index > 0){
            if (this.descricaoCompleta != null) {
                if ((ODIObjectState & 0x2) != 0) com.odi.ObjectStore.dirty(this);
                // Keeps the prefix: "123#Old" with "New" becomes "123#New". A null description is
                // concatenated as the text "null", giving "123#null", which getDescricaoCompleta
                // reads back as null.
                this.descricaoCompleta = this.descricaoCompleta.substring(0,index) + SEPARADOR + descricao;
            } else {
                if ((ODIObjectState & 0x2) != 0) com.odi.ObjectStore.dirty(this);
                this.descricaoCompleta = this.descricaoCompleta.substring(0,index) + SEPARADOR;
            }
        } else {
            // No CMC7 to keep, so the field is rebuilt from the separator alone: "Old" or "#Old"
            // with "New" becomes "#New".
            if (descricao != null) {
                if ((ODIObjectState & 0x2) != 0) com.odi.ObjectStore.dirty(this);
                this.descricaoCompleta = SEPARADOR + descricao;
            } else {
                if ((ODIObjectState & 0x2) != 0) com.odi.ObjectStore.dirty(this);
                // Stored as a bare "#", which getDescricaoCompleta reads back as "" and not as
                // null.
                this.descricaoCompleta = SEPARADOR;
            }    
        }
    } else {
        // Field was null, for example after clearContents.
        if (descricao != null) {
            if ((ODIObjectState & 0x2) != 0) com.odi.ObjectStore.dirty(this);
            this.descricaoCompleta = SEPARADOR + descricao;
        } else {
            if ((ODIObjectState & 0x2) != 0) com.odi.ObjectStore.dirty(this);
            // Stored as "#null" so that getDescricaoCompleta returns null rather than the text
            // "null".
            this.descricaoCompleta = SEPARADOR + "null";
        }    
    }    
}
/**
 * Inclui um objeto UnidadeEmbalagemCompra.
 */
public void setEmbalagemCompra(EmbalagemQuantidadeTransacao embalagem){
    if ((ODIObjectState & 0x2) != 0) com.odi.ObjectStore.dirty(this);
	embalagemCompra = embalagem;
}
/**
 * Inclui um objeto UnidadeEmbalagemVenda.
 */
public void setEmbalagemVenda(EmbalagemQuantidadeTransacao embalagem) 
throws ExcecaoEmbalagemQuantidadeInvalida{
    if ((ODIObjectState & 0x2) != 0) com.odi.ObjectStore.dirty(this);
	embalagemVenda = embalagem;
}
public void setEntradaImpressora(String newEntrada) 
{   
    if ((ODIObjectState & 0x2) != 0) com.odi.ObjectStore.dirty(this);
	entrada = newEntrada;
}
public void setMargemTeorica(CSIBigDecimal nMargem)
{
    if ((ODIObjectState & 0x2) != 0) com.odi.ObjectStore.dirty(this);
	// Same two-place rescaling as the other numeric setters.
	margemTeorica	= nMargem.setScale(2, 4);
}
/**
 * "seta" um valor ao codigo (raiz) do mercadologico.
 * @param merc - novo valor.
 */
public void setMercadologico(Chave merc)
{
    if ((ODIObjectState & 0x2) != 0) com.odi.ObjectStore.dirty(this);
    mercadologico = merc;
}
/**
 * "seta" um valor ao objeto Geral do produto.
 * @param codigo - Objeto Geral.
 */
public void setNscu(CodGeral codigo) throws ExcecaoCodigoInvalido
{
    // setNscu fetches before checking its argument, so the object is loaded even when the call
    // ends in an exception.
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    // A null code throws ExcecaoCodigoInvalido with MENSAGEM2 and leaves the current code in
    // place.
    if (codigo != null)
    {
        if ((ODIObjectState & 0x2) != 0) com.odi.ObjectStore.dirty(this);
        this.nscu = codigo;
    }
    else
        throw new ExcecaoCodigoInvalido(MENSAGEM2);
}
/* Aliquota do produto */
public void setPercentualTributacao(CSIBigDecimal perc)
{
    if ((ODIObjectState & 0x2) != 0) com.odi.ObjectStore.dirty(this);
	percentualTributacao = perc.setScale(2, 4);
}
public void setPrecoCusto(CSIBigDecimal preco)
{   
    if ((ODIObjectState & 0x2) != 0) com.odi.ObjectStore.dirty(this);
	precoCusto	=	preco.setScale(2, 4);
}
public void setPrecoVenda(CSIBigDecimal preco)
{
    if ((ODIObjectState & 0x2) != 0) com.odi.ObjectStore.dirty(this);
	precoVenda	=	preco.setScale(2, 4);
}
/**
 * "seta" um valor á quantidade unitaria.
 * @param quantidade - nova quantidade.
 */
public void setQtdeUnitariaLiquida(CSIBigDecimal quantidade)
{
    if ((ODIObjectState & 0x2) != 0) com.odi.ObjectStore.dirty(this);
	qtdeUnitariaLiquida = quantidade.setScale(2, 4);
}
public void  setTiposEntrega(com.fensaro.info.tiposGerais.ColecaoConstante newTiposEntrega)
{    
    if ((ODIObjectState & 0x2) != 0) com.odi.ObjectStore.dirty(this);
    tiposEntrega = newTiposEntrega;
}
/**
 * Reads every field through its getter, which runs the fetch guard, and calls touch on nested
 * units, quantities and mercadologico. The numeric fields are handled first by touchBigDecimal.
 */
public void touch() {
    touchBigDecimal();
    getCustoUnitario();
    getDescricaoCompleta();
    // Failures while walking the sale packaging are swallowed so that the remaining fields are
    // still read.
    try
    {   if (getEmbalagemVenda() != null)
        {   if(getEmbalagemVenda().getUnidade() != null)
            getEmbalagemVenda().getUnidade().touch();
        if(getEmbalagemVenda().getQuantidade() != null)
            getEmbalagemVenda().getQuantidade().touch();
        }
    }
    catch(Exception excecao)
    {}
    try
    {   if (getEmbalagemCompra() != null)
        {   if(getEmbalagemCompra().getUnidade() != null)
            getEmbalagemCompra().getUnidade().touch();
        if(getEmbalagemCompra().getQuantidade() != null)
            getEmbalagemCompra().getQuantidade().touch();
        }
    }
    catch(Exception excecao)
    {}
    // A null mercadologico throws a NullPointerException here, which the catch absorbs.
    try
    {   getMercadologico().touch();
    }
    catch(Exception excecao)
    {}
    // Code objects have no touch method, so reading the code string stands in for it; a null or
    // non-Codigo nscu is absorbed by the catch.
    try
    {   ((Codigo)getNscu()).getCodigo();// valores simples numericos nao existe touch.
    }
    catch(Exception excecao)
    {}
    // Only the getter is called, so the collection's elements are not walked.
    getTiposEntrega();
}
public void touch(int aplic) {
    // Selects the touch group: 1 for all fields, 2 for touchPDV, 3 for touchBrowsers, 4 for
    // touchAV; any other value reads nothing.
    switch(aplic){
        case 1: touch(); break;
        case 2: touchPDV(); break;
        case 3: touchBrowsers(); break;
        case 4: touchAV(); break;
        default: break;
    }
}
/**
 * Reads the numeric fields, code, check digit and description. There is no try here, so a nscu
 * that is not a Codigo raises ClassCastException to the caller.
 */
public void touchAV()  { touchBigDecimal();
    if (getNscu()!= null)
    {   ((Codigo)getNscu()).getCodigo();// valores simples numericos nao existe touch.
    ((Codigo)getNscu()).getDigitoVerificador();// valores simples numericos nao existe touch.
    }
    getDescricaoCompleta();
}
/**
 * Calls touch on each of the six numeric fields that is not null.
 */
public void touchBigDecimal() 	{
    if (getQtdeUnitariaLiquida() != null) getQtdeUnitariaLiquida().touch();
    if (getCustoUnitario() != null) getCustoUnitario().touch();
    if (getPrecoVenda() != null) getPrecoVenda().touch();
    if (getPrecoCusto() != null) getPrecoCusto().touch();
    if (getMargemTeorica() != null) getMargemTeorica().touch();
    if (getPercentualTributacao() != null) getPercentualTributacao().touch();
}
/**
 * Reads code, check digit, description, automation code and quantity only; the other numeric
 * fields are not read.
 */
public void touchBrowsers()    {
    if (getNscu()!= null)  {
        ((Codigo)getNscu()).getCodigo();// valores simples numericos nao existe touch.
        ((Codigo)getNscu()).getDigitoVerificador();// valores simples numericos nao existe touch.
    }
    getDescricaoCompleta();
    getCodigoAutomacao();
    if (getQtdeUnitariaLiquida() != null) getQtdeUnitariaLiquida().touch();
}
/**
 * Reads numeric fields, description, mercadologico, automation code, code and sale packaging;
 * purchase packaging and delivery types are not read.
 */
public void touchPDV() {
    touchBigDecimal();

    getDescricaoCompleta();
	getMercadologico();
	getCodigoAutomacao();
    try
    {   ((Codigo)getNscu()).getCodigo();// valores simples numericos nao existe touch.
    }
    catch(Exception excecao)
    {}
    try
    {   if (getEmbalagemVenda() != null)	    {
            if(getEmbalagemVenda().getUnidade() != null)   getEmbalagemVenda().getUnidade().touch();
            if(getEmbalagemVenda().getQuantidade() != null)   getEmbalagemVenda().getQuantidade().touch();         
	    }
	}
	catch(Exception excecao)	{}
}
public String getCodigoExterno(){
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    return codigoExterno;
}
public void setCodigoExterno(String codExt){
    if ((ODIObjectState & 0x2) != 0) com.odi.ObjectStore.dirty(this);
    this.codigoExterno = codExt;
 }

	/* momento de atualizacao dos produtos da frente de loja.*/
	public Produto atualizaProduto (Produto produto, String uf) throws ExcecaoProdutoInvalido
	{   
	    // Copies this record's values onto produto and returns that same object; a null produto is
	    // returned untouched. The fetch allows codigoAutomacao to be read directly further down.
	    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

		// Destrinchando o produto para chegar ao campo desejado.
		CodAutomacao codAutomacao = null;
		PrecoVenda precoVenda = null;
		Preco precoCusto = null;
		CSIBigDecimal valor = null;
		// Campo de percentual do produto
		CSIBigDecimal valorPercentual = null;
		FiguraFiscalISS fFiscal = null;
		CategoriaFiscalFrenteLoja categoriaFiscalLojaCategFisc = null;
		EmbalagemQuantidade embalagemVenda = null;
		EmbalagemQuantidade embalagemCompra = null;
		ConstanteBDUnidadeEmbalagem unidadeCompra = null;
		ConstanteBDUnidadeEmbalagem unidadeVenda = null;
		PercentualImpostoComCodigo percentualImpostoAux = null;
		PercentualImposto percImposto = null;
		
		if (produto != null)
		{
			// Prices are written only when both the product's price object and this record's value
			// exist, so a missing side leaves the product's price as it was.
			valor          = getPrecoVenda        ();
			precoVenda = produto.getPrecoVenda        ();
			if (precoVenda != null && valor != null)
				((Preco)precoVenda   ).setValor   (valor);

			valor          = getPrecoCusto        ();
			precoCusto = produto.getPrecoCusto        ();
			if (precoCusto != null && valor != null)
				precoCusto.setValor   (valor);
			
			// Atualiza o percentual de imposto da figura fiscal.
			valorPercentual	 = getPercentualTributacao ();
			categoriaFiscalLojaCategFisc = produto.getCategoriaFiscalFrenteLoja	();
			if (categoriaFiscalLojaCategFisc != null){
				// A category whose type is "ICMS" is searched with the fixed code "512" and uf;
				// any other type is handled as ISS, by uf alone.
				if ( ((CategoriaFiscal)categoriaFiscalLojaCategFisc).getTipo().equals("ICMS") ) {

					try{
						fFiscal = ((CategoriaFiscalICMS)categoriaFiscalLojaCategFisc).buscaFiguraFiscal("512", uf);
					}catch (ExcecaoFiguraFiscalInexistente x){
					}
				}
				else{
					try{
						fFiscal = ((CategoriaFiscalISS)categoriaFiscalLojaCategFisc).buscaFiguraFiscal(uf);
					}catch (ExcecaoFiguraFiscalInexistente x){
					}
				}
			
				if (fFiscal != null){
					percentualImpostoAux = fFiscal.getPercentualImposto();
					if (percentualImpostoAux != null){
						percImposto = percentualImpostoAux.getPercentual();
            			if (percImposto != null && valorPercentual != null)
                			percImposto.setPercentual (valorPercentual);
					}
				}
			}
			
			// Passes the visible description only, so the CMC7 part is not copied.
			produto.setDescricaoCompleta			(getDescricaoCompleta ());
			produto.setCustoUnitario				(getCustoUnitario     ());
			produto.setQtdeUnitariaLiquida			(getQtdeUnitariaLiquida());
			// If the product rejects the code, the exception is swallowed and the other updates
			// still go ahead.
			try{
				produto.setNscu(getNscu());
			}catch (ExcecaoCodigoInvalido e){} // nao farah a alteracao.
			produto.setMargemTeorica				(getMargemTeorica     ());
			
			//Alterando a quantidade da embalagem de compras, se existir
			embalagemCompra = produto.getEmbalagemCompra ();
			// Only the quantity and the unit description of the product's existing purchase
			// packaging change; the packaging object itself is kept.
			if (embalagemCompra != null  &&  getEmbalagemCompra() != null){
				embalagemCompra.setQuantidade(getEmbalagemCompra().getQuantidade());

				//Alterando a descrição da embalagem de compras, se existir
				unidadeCompra = embalagemCompra.getUnidade();
				if (unidadeCompra != null && getEmbalagemCompra().getUnidade() != null)
					((ConstanteBD)unidadeCompra).setDescricao(((ConstanteBDTransacao)getEmbalagemCompra().getUnidade()).getDescricao());
			}
			
			//Tentativa de recuperar o codigo de automacao caso esteja cadastrado.
			try{
				// If the type cannot be found or the code is invalid, codAutomacao stays null and
				// that null is passed to the packaging lookup below.
				String tipo = InterpretadorCodigosBarras.getTipoCodigoBarra(codigoAutomacao);
				codigoAutomacao.substring(0,codigoAutomacao.length() - 1);
				
				codAutomacao = new CodAutomacao(codigoAutomacao, tipo);
			}catch (ExcecaoTipoInvalido e){}
			catch (ExcecaoCodigoInvalido f){} // codigo nulo.


			//Alterando a quantidade da embalagem de venda correspondente ao codigo de automacao.
			try {
				// The sale packaging to update is the one the product returns for the automation
				// code; when none exists the exception is swallowed and nothing changes.
				embalagemVenda = produto.getEmbalagemVenda (codAutomacao);
				if (embalagemVenda != null  &&  getEmbalagemVenda() != null){
					embalagemVenda.setQuantidade(getEmbalagemVenda().getQuantidade());
					//Alterando a descrição da embalagem de vendas, se existir
					unidadeVenda = embalagemVenda.getUnidade();
					if (unidadeVenda != null && getEmbalagemVenda().getUnidade() != null)
						((ConstanteBD)unidadeVenda).setDescricao(((ConstanteBDTransacao)getEmbalagemVenda().getUnidade()).getDescricao());
				}
			}catch (ExcecaoObjetoInexistente x){}
				
			// The collection object is passed as it is, not rebuilt element by element.
			produto.setTiposEntrega (getTiposEntrega());
		}
		return produto;
	}


/**
 * Sets only defaults and the external code; nscu stays null, so getChave returns null and
 * getChaveString fails until setNscu is called.
 */
public ProdutoTransacao (String codExterno){
	descricaoCompleta = "";
	codigoAutomacao = null;
	qtdeUnitariaLiquida = new CSIBigDecimal("0",2);
	custoUnitario = new CSIBigDecimal("0",2);
	mercadologico = null;
	precoVenda = new CSIBigDecimal("0",2);
	precoCusto = new CSIBigDecimal("0",2);
	margemTeorica = new CSIBigDecimal("0",2);
	percentualTributacao = new CSIBigDecimal("0",2);
	embalagemCompra = null;
	embalagemVenda = null;
	tiposEntrega = new ColecaoConstante();
    // On a new object the state byte is 0, so the dirty call inside the setter does not run.
    this.setCodigoExterno(codExterno);
}
	// Recupera o CMC7 gravado antes do separador na descricao completa.
	public String getCmc7(){
        // Fetch is needed because the raw field is read directly.
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	    java.lang.String retorno = null;
	    if (this.descricaoCompleta != null){
		    int index = this.descricaoCompleta.indexOf(SEPARADOR);
    		// Cases: "123#Leite" gives "123"; "#Leite" gives ""; "null#Leite" gives null; text
    		// without '#', or a null field, gives null.
    		if (index == 0)
	    	    retorno = "";
		    // The CMC7 is everything before the first separator; the stored text "null" is mapped
		    // back to null.
		    if (index > 0) {
		        retorno = this.descricaoCompleta.substring(0,index);
		        if (retorno.equals("null")) /* Evita o preenchimento da string nula por um objeto nulo */
		            retorno = null;
		        return retorno;                
		    }
	    }
	    return retorno;	
	}
	
	/**
	 *  "seta" o CMC7 antes do separador, mantendo a descricao completa.
	* @param newCmc7 - novo CMC7
	*/        
	public void setCmc7(String newCmc7){
        // Rebuilds the field as cmc7 + "#" + the description that follows the current separator,
        // replacing any old CMC7.
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        
        // Stays empty when there is no separator or nothing follows it; text without '#', such as
        // "Leite", is therefore not kept, and setCmc7("123") leaves "123#", whose description then
        // reads as null.
        java.lang.String num = "";
	    if (this.descricaoCompleta != null){
	        int index = this.descricaoCompleta.indexOf(SEPARADOR);
	        if (index != -1){
		        if (index < this.descricaoCompleta.length() - 1){
		            num = this.descricaoCompleta.substring(index + 1);
		        }
            }
    	}
        
	    // For example "#Leite" with "123" becomes "123#Leite".
	    if (newCmc7 != null) {
            if ((ODIObjectState & 0x2) != 0) com.odi.ObjectStore.dirty(this);
	        this.descricaoCompleta = newCmc7 + SEPARADOR + num;
        } else {
            if ((ODIObjectState & 0x2) != 0) com.odi.ObjectStore.dirty(this);
            // Stores the text "null" so that getCmc7 returns null, while the description part is
            // kept.
            this.descricaoCompleta = "null" + SEPARADOR + num;
        }    
	}
	
	
	
/**
 * Accessor pair for the persistence layer's reference to this object; clone clears it on the copy.
 */
public com.odi.imp.ObjectReference ODIgetRef() {
   return ODIref;
}

public void ODIsetRef(com.odi.imp.ObjectReference ref) {
   ODIref = ref;
}

public byte ODIgetState() {
   return ODIObjectState;
}

/**
 * The byte set here is the one every guarded getter and setter tests.
 */
public void ODIsetState(byte state) {
   ODIObjectState = state;
}
	
/**
 * Fetches first so that super.clone copies loaded field values rather than unloaded ones.
 */
protected synchronized Object clone() throws CloneNotSupportedException
{
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    // Object.clone is shallow, so the copy shares the code, numeric, packaging and collection
    // objects with this one.
    ProdutoTransacao obj = (ProdutoTransacao) super.clone();
    // The copy gets a new hash number, no reference and state 0, so it behaves as a new object
    // that is not yet stored.
    obj.ODITheHashCode = obj.ODIComputeHashCode();
    obj.ODIref = null;
    obj.ODIObjectState = 0;
    return obj;
}

/**
 * Fetches so that a stored object returns the number restored from slot 1 and not the one given
 * when the object was created.
 */
public int hashCode() {
   if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
   return ODITheHashCode;
}

private int ODIComputeHashCode() {
    return com.odi.util.HashPersistent.getNextHashCode();
}

/**
 * Slot numbers must match flushContents one to one: 1 hash, 2 nscu, 3 description, 4 automation
 * code, 5 quantity, 6 cost, 7 mercadologico, 8 sale price, 9 cost price, 10 margin, 11 tax rate,
 * 12 entrada, 13 and 14 purchase and sale packaging, 15 delivery types, 16 external code.
 */
public void initializeContents(com.odi.GenericObject ODIgobj) {
   ProdutoTransacao  ODIobj = this;
   ODITheHashCode = ODIgobj.getIntField(1, myOdiClassInfoInstance);
   ODIobj.nscu = (CodGeral) ODIgobj.getClassField(2, myOdiClassInfoInstance);
   ODIobj.descricaoCompleta = ODIgobj.getStringField(3, myOdiClassInfoInstance);
   ODIobj.codigoAutomacao =  ODIgobj.getStringField(4, myOdiClassInfoInstance);
   ODIobj.qtdeUnitariaLiquida = ( CSIBigDecimal) ODIgobj.getClassField(5, myOdiClassInfoInstance);
   ODIobj.custoUnitario = (CSIBigDecimal) ODIgobj.getClassField(6, myOdiClassInfoInstance);
   ODIobj.mercadologico = (Chave) ODIgobj.getClassField(7, myOdiClassInfoInstance);
   ODIobj.precoVenda =  (CSIBigDecimal) ODIgobj.getClassField(8, myOdiClassInfoInstance);
   ODIobj.precoCusto = (CSIBigDecimal) ODIgobj.getClassField(9, myOdiClassInfoInstance);
   ODIobj.margemTeorica = (CSIBigDecimal) ODIgobj.getClassField(10, myOdiClassInfoInstance);
   ODIobj.percentualTributacao = (CSIBigDecimal) ODIgobj.getClassField(11, myOdiClassInfoInstance);
   ODIobj.entrada = ODIgobj.getStringField(12, myOdiClassInfoInstance);
   ODIobj.embalagemCompra = (EmbalagemQuantidadeTransacao) ODIgobj.getClassField(13,                      myOdiClassInfoInstance);
   ODIobj.embalagemVenda = (EmbalagemQuantidadeTransacao) ODIgobj.getClassField(14,                      myOdiClassInfoInstance);
   ODIobj.tiposEntrega = (com.fensaro.info.tiposGerais.ColecaoConstante)  ODIgobj.getClassField(15, myOdiClassInfoInstance);
   ODIobj.codigoExterno = ODIgobj.getStringField(16, myOdiClassInfoInstance);
}
/**
 * Writes the raw descricaoCompleta, CMC7 prefix included, so the whole packed text is stored.
 */
public void flushContents(com.odi.GenericObject ODIgobj) {
   ProdutoTransacao  ODIobj = this;
   ODIgobj.setIntField(1,ODITheHashCode, myOdiClassInfoInstance);
   ODIgobj.setClassField(2,  ODIobj.nscu, myOdiClassInfoInstance);
   ODIgobj.setStringField(3,ODIobj.descricaoCompleta, myOdiClassInfoInstance);
   ODIgobj.setStringField(4,ODIobj.codigoAutomacao, myOdiClassInfoInstance);
   ODIgobj.setClassField(5, ODIobj.qtdeUnitariaLiquida, myOdiClassInfoInstance);
   ODIgobj.setClassField(6, ODIobj.custoUnitario, myOdiClassInfoInstance);
   ODIgobj.setClassField(7, ODIobj.mercadologico, myOdiClassInfoInstance);
   ODIgobj.setClassField(8, ODIobj.precoVenda, myOdiClassInfoInstance);
   ODIgobj.setClassField(9, ODIobj.precoCusto, myOdiClassInfoInstance);
   ODIgobj.setClassField(10, ODIobj.margemTeorica, myOdiClassInfoInstance);
   ODIgobj.setClassField(11, ODIobj.percentualTributacao, myOdiClassInfoInstance);
   ODIgobj.setStringField(12, ODIobj.entrada, myOdiClassInfoInstance);
   ODIgobj.setClassField(13, ODIobj.embalagemCompra, myOdiClassInfoInstance);
   ODIgobj.setClassField(14, ODIobj.embalagemVenda, myOdiClassInfoInstance);
   ODIgobj.setClassField(15, ODIobj.tiposEntrega, myOdiClassInfoInstance);
   ODIgobj.setStringField(16, ODIobj.codigoExterno, myOdiClassInfoInstance);
}
/**
 * Resets every stored field and the hash to null or 0; ODIref and the state byte are left as they
 * are.
 */
public void clearContents() {
   nscu = null;
   descricaoCompleta = null;
   codigoAutomacao = null;
   qtdeUnitariaLiquida = null;
   custoUnitario = null;
   mercadologico = null;
   precoVenda = null;
   precoCusto = null;
   margemTeorica = null;
   percentualTributacao = null;
   entrada = null;
   embalagemCompra = null;
   embalagemVenda = null;
   tiposEntrega = null;
   codigoExterno = null;
   ODITheHashCode = 0;
}
/**
 * Field initializers still run, so the hash number is drawn here and then replaced when
 * initializeContents reads slot 1; all other fields stay null until then.
 */
public ProdutoTransacao(ClassInfo info) {}
}
