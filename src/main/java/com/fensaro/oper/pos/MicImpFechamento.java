/*
 * Builds the fixed-width text lines of a cash-closing report and sends them to the POS printer.
 * Most methods read totals per operation type, payment form or currency from Enumerations or sets
 * and fill a ConjuntoString. formataLinha pads each line to the printer width, and imprimeListas
 * prints the finished lists in a fixed order, ending with a footer that depends on the
 * upload-server status. Several fields carry state between calls. The sangria methods feed
 * totalSangriaCupomFiscal, the receipt methods reset and fill totalLiquido and
 * totalDescontoPlanos, and desconsiderarSaldoCaixa stays as last set. Because Enumerations are
 * single-pass, each method needs a fresh one.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalValorOperador;
import com.fensaro.info.transacoes.operacional.TotalFidelizacao;
import com.fensaro.info.transacoes.operacional.TotalImposto;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalRecebimentoDetalhado;
import com.fensaro.info.transacoes.operacional.TotalValorOperacao;
import com.fensaro.info.transacoes.operacional.TotalValorOperador;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Abstract base holding the report helpers. The pdv field, not the pdv parameters, is what the
 * comparators and formataLinhasPorRecebimentos read, so a subclass must assign it before those
 * run.
 */
public abstract class MicImpFechamento extends MicroOperacao {
    /**
     * Orders TotalRecebimento records by the description of their associated payment form, looked
     * up through the pdv field, so report lines come out alphabetically by form name.
     */
    class ComparadorTotalRecebimento implements Comparator
    {
        public int compare(Object totRec1,Object totRec2)
        {
        	String v1 = "";
        	String v2 = "";
        	// A failed lookup is swallowed so sorting never throws; any description not yet
        	// fetched stays "", which sorts ahead of every non-empty name.
        	try {
	            if(pdv != null)
	            {
	              v1 = pdv.buscaDescricaoForma(((TotalRecebimento)totRec1).getFormaAssociada());
	              v2 = pdv.buscaDescricaoForma(((TotalRecebimento)totRec2).getFormaAssociada());
            }
        	} catch (ExcecaoNaoLocal e) {
        	}
            // Records whose forms share a description compare equal, and Arrays.sort on objects is
            // stable, so they keep the order the enumeration gave them.
            return v1.compareTo(v2);
        }

        public boolean equals(TotalRecebimento totRec2)
        {
            return equals(totRec2);
        }
    }
    /**
     * Orders TotalOperacao records by the TiposOperacao description of their type code. When the
     * pdv field is null both keys stay "", every pair compares equal and the stable sort leaves
     * the input order.
     */
    class ComparadorTotalOperacao implements Comparator
    {
        public int compare(Object totOp1,Object totOp2)
        {
            String v1 = "";
            String v2 = "";
            if(pdv != null)
            {
                v1 = TiposOperacao.getDescricao(((TotalOperacao)totOp1).getTipoDeOperacao());
                v2 = TiposOperacao.getDescricao(((TotalOperacao)totOp2).getTipoDeOperacao());
            }
            return v1.compareTo(v2);
        }

        public boolean equals(TotalOperacao totOp2)
        {
            return equals(totOp2);
        }
    }
	/**
	 * Orders loyalty totals by their getTipo text in plain String order, which is case-sensitive:
	 * uppercase letters sort before lowercase ones.
	 */
	class ComparadorFidelizacao implements Comparator
	{
		public int compare(Object totFid1,Object totFid2)
		{
			String v1 = ((TotalFidelizacao)totFid1).getTipo();
            String v2 = ((TotalFidelizacao)totFid2).getTipo();
            return v1.compareTo(v2);
        }

        public boolean equals(TotalFidelizacao totFid2)
        {
            return equals(totFid2);
        }
    }
	/**
	 * Holds one of the two IMPRIMIR_TOTAL_CANCELADO_* codes below. It starts at the operator code
	 * and is overwritten by the outros overload that takes an int.
	 */
	private int tipoTotalCancImpresso = IMPRIMIR_TOTAL_CANCELADO_OPERADOR;
	/**
	 * When true, recebimentosPorTipoOperacao and the five-argument recebimentosPorForma skip
	 * SALDO_CAIXA operations. Only the five-argument recebimentosPorTipoOperacao writes it, and
	 * the value persists for later calls on the same instance.
	 */
	private boolean desconsiderarSaldoCaixa = false;

	public static void main(String args[])
	{
	}

    /**
     * Code 0: cancellation totals for the current operator; 1 (below): for the whole day.
     */
    protected static final int IMPRIMIR_TOTAL_CANCELADO_OPERADOR = 0;

    protected static final int IMPRIMIR_TOTAL_CANCELADO_DIA  = 1;


    /**
     * Message keys. Every use passes them to MensagensPDV.getDescricao, which returns the printed
     * label, so changing a value changes which label is printed.
     */
    protected static final String FUNDO_TROCO           = "IMP03";
    protected static final String TOTAL                 = "IMP04";
    protected static final String SALDO                 = "IMP05";
    protected static final String PAGTOS                = "IMP06";
    protected static final String PAGTOS_DETALHE        = "IMP18";
    protected static final String RECEB                 = "IMP07";

    protected static final String SANGRIAS              = "IMP08";
    protected static final String QTDES                 = "IMP09";
    protected static final String FIDELIZACAO           = "IMP10";
    protected static final String OUTROS                = "IMP11";
    protected static final String QTDE_SANGRIAS         = "IMP12";
    protected static final String NRO_CLIENTES          = "IMP13";
    protected static final String QTDE_IT_CANC          = "IMP14";
    protected static final String VAL_IT_CANC           = "IMP15";
    protected static final String VAL_DESCONTOS         = "IMP16";
    protected static final String ENCARGOS              = "IMP17";
    protected static final String OUTRAS_MOEDAS				  = "IMP19";
 
	/**
	 * Separators used by formataLinha and imprimeCabecalho: a colon between label and value, dots
	 * and blanks as fill characters.
	 */
	protected static final char DOIS_PONTOS             = ':';
	protected static final char PONTO                   = '.';
	protected static final char BRANCO                  = ' ';

	/**
	 * This field and the next are filled just before ExcecaoNaoLocal is thrown, always with code
	 * "ERRO18", so a caller that catches the exception can read back the error transaction and
	 * message code.
	 */
	protected TransacaoErro transacaoErroGenerico;
	protected String codigoMensagemGenerico;
	/**
	 * Shared PDV reference read by the comparators and formataLinhasPorRecebimentos; methods that
	 * take a pdv parameter use that parameter instead.
	 */
	protected PDV pdv;
  
    protected static final String VAL_TOT_CANC          = "IMP96";
    protected static final String TOT_DE_RECEBIMENTOS = "IMP108";
    protected static final String TOT_DO_OPERADOR = "IMP109";
    
    protected static final String CANCELAMENTO_PAG_CONTAS = "IMP116";
    protected static final String PAGAMENTO_DE_CONTAS   = "IMP111";
    protected static final String SALDO_PAG_CONTAS 		= "IMP115";
    protected static final String SANG               	= "IMP113";
    protected static final String SANG_PAG_CONTAS       = "IMP114";
    protected static final String TOT_PAGAMENTO_DE_CONTAS = "IMP112";
    
    protected static final String CANC_CUPOM_FISCAL = "IMP118";
    
    protected static final String SALDO_DO_CAIXA = "IMP119";

    /**
     * Keys used only in this class, by encargosFinanciamento, recebimentosEQtdesPorForma and
     * totaisRelatorio.
     */
    private static final String ENCARGO = "PDV472";
    private static final String QTDE = "IMP126";
    private static final String TIT_ENCARGOS = "IMP43";
    private static final String TOT_BRUTO = "IMP125";
    private static final String TOT_CANCELAMENTOS = "IMP123";
    private static final String TOT_DESCONTOS = "IMP124";
    private static final String TOT_ENCARGOS = "IMP127";
    private static final String TOT_LIQUIDO = "IMP122";
    
  /**
   * Running sum for one non-default currency, kept in a HashMap keyed by currency code inside
   * recebimentosOutrasMoedas; it holds the code, the printable name and the accumulated amount.
   */
  private class AcumuladorMoeda {
    private CSIBigDecimal valorAcumulado = CSIBigDecimal.ZERO;
    private String codMoeda;
    private String descricaoMoeda;
    
    AcumuladorMoeda(String cod, String descr) {
      this.codMoeda = cod;
      this.descricaoMoeda = descr;
      valorAcumulado = new CSIBigDecimal("0.0");
    }
    
    CSIBigDecimal getValorAcumulado() {
      return this.valorAcumulado;
    }
    
    /**
     * add returns the sum, and it is stored back so the next increment builds on it.
     */
    void incrementaValorAcumulado(CSIBigDecimal val) {
      this.valorAcumulado = this.valorAcumulado.add(val);
    }
    
    String getDescricaoMoeda() {
      return this.descricaoMoeda;
    }
    
    String getCodigoMoeda() {
      return this.codMoeda;
    }
  }

	/**
	 * Returns the printable name of a currency code. The default currency yields an empty string,
	 * so report lines read "form " with only a trailing blank, while other codes are resolved
	 * through ConfPDV.buscaOutraMoeda. cod must not be null because equals is called on it.
	 */
	private final String buscaNomeMoeda(String cod, Componente pdv) throws ExcecaoNaoLocal
	{
		String nome = "";
		ConfPDV confPDV = (ConfPDV)pdv.getConfiguracao();

		try
		{
			if(!cod.equals(confPDV.getMoedaPadrao().getChaveString()))
			{
				Moeda moeda = confPDV.buscaOutraMoeda(cod);
				nome = moeda.getDescricao();
			}
			else {
        // An empty name for the default currency keeps such lines free of a redundant currency
        // label.
        nome = new String();
      }
		}
		catch(ExcecaoObjetoInexistente e)
		{
			// An unknown currency code records the error transaction and message code, then
			// rethrows wrapped as ExcecaoNaoLocal, so report building stops at the first bad code.
			transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e, pdv.getEstadoMacroOperacao(), new String[]{getClass().getName()}, pdv.getNumeroTransacao(), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
			codigoMensagemGenerico = "ERRO18";

			throw new ExcecaoNaoLocal(e);
		}
		return nome;
	}

	/**
	 * Full layout: passes reduzido=false, so the blank spacer and the centred loyalty heading are
	 * included.
	 */
	protected final ConjuntoString fidelizacao(PDV pdv, Enumeration totaisFidelizacao, int tamanho)
	{
		return fidelizacao(pdv, totaisFidelizacao, tamanho, false);
	}


	/**
	 * Builds one "description....:value" line of tam = printer width - 2 characters. The
	 * description is cut to tam-16 and filled with dots to that width, then comes ':' and a
	 * 15-character value field. With width 48, tam is 46, giving 30 + 1 + 15 = 46. valor must have
	 * at least one character because charAt(0) is read.
	 */
	protected final String formataLinha(GerenciadorImpressoraPDV imp, String descricao, String valor)
	{
		int tam = imp.getTamanhoMaximoLinhaTexto()-2;
		char complemento = BRANCO;
		// A value that is exactly "." switches the fill to dots, so the whole value field becomes
		// a dotted leader instead of blanks.
		if(valor.charAt(0) == PONTO && valor.length() == 1)
		{
			complemento = PONTO;
		}

		String strValor = StringUtil.completaString(valor, 15, complemento, true);
		String strDescricao;
		String retorno;

		// Truncating first makes the dot fill only ever lengthen the description, keeping the
		// colon in the same column on every line.
		if(descricao.length() >= tam-16)
		{
			descricao = descricao.substring(0,(tam-16));
		}
		strDescricao = StringUtil.completaString((String)descricao,(tam-16),PONTO, false);

		retorno = new String(strDescricao + DOIS_PONTOS + strValor);

		return retorno;
	}
	
	/**
	 * Joins NSU, OPER and AUT values into one line, each shown as "label value" and only when the
	 * value is non-empty. Anything other than a three-element array yields "".
	 */
	protected final String formataLinha_NSU_OPER_AUT(int tamanhoLinha, String[] valores)
    {
        StringBuffer retorno = new StringBuffer("");
        StringBuffer separador;

        if(valores != null && valores.length == 3)
        {
			// Free space is the width minus the three values, the three labels and 3 for the blank
			// after each label. Example: width 40, values of 6, 4 and 6 characters and labels of
			// 3, 4 and 3 give 40-29 = 11, and 11/3 = 3 blanks per separator.
			int espacosVazios = tamanhoLinha - (valores[0].length() + valores[1].length() + valores[2].length() + MensagensPDV.getDescricao("LB_NSU").length() + MensagensPDV.getDescricao("LB_OPER").length() + MensagensPDV.getDescricao("LB_AUT").length() + 3);
			separador = new StringBuffer();
			// A negative free space leaves the loop unrun, so the parts are then joined with no
			// separator at all.
			for(int i=0; i < espacosVazios/3; i++){
				separador.append(BRANCO);
			}
			String separadorString = separador.toString();
			if(valores[0].length() > 0){
				retorno.append(MensagensPDV.getDescricao("LB_NSU"));
				retorno.append(BRANCO);
				retorno.append(valores[0]);
			}
			if(valores[1].length() > 0){
				// The separator goes before the second and third parts only. If the NSU value is
				// empty, the line therefore starts with a separator before the OPER label.
				retorno.append(separadorString);
				retorno.append(MensagensPDV.getDescricao("LB_OPER"));
				retorno.append(BRANCO);
				retorno.append(valores[1]);

			}
			if(valores[2].length() > 0){
				retorno.append(separadorString);
				retorno.append(MensagensPDV.getDescricao("LB_AUT"));
				retorno.append(BRANCO);
				retorno.append(valores[2]);
			}
	  }
	  return retorno.toString();
  }


	/**
	 * Passes an empty operator code, which imprimeCabecalho replaces whenever the CMOS holds a
	 * current operator.
	 */
	protected final void imprimeCabecalho(Componente componente) throws ExcecaoDadoInvalido, ExcecaoNaoLocal, ExcecaoErroFiscal
	{
		imprimeCabecalho(componente, "");
	}

	/**
	 * Prints the lists in a fixed order: payments, payment details, receipts, other currencies,
	 * sangrias, quantities, loyalty and others. Then come a blank line, the caller's line and the
	 * status footer. Every list must be non-null, since each is enumerated or tested directly.
	 */
	protected final void imprimeListas(Componente componente, ConjuntoString linhasPagtos, ConjuntoString linhasPagtosDetalhe, ConjuntoString linhasRecebimentos, ConjuntoString linhasSangriasReceb, ConjuntoString linhasQtdes, ConjuntoString linhasFidelizacao, ConjuntoString linhasOutros, ConjuntoString linhasOutrasMoedas, String linha) throws ExcecaoNaoLocal, ExcecaoErroFiscal
	{
		Enumeration linhas = null;
		GerenciadorImpressoraPDV imp = componente.getPerifericos().getGerenciadorImpressora();

		linhas = linhasPagtos.elementos();
		while(linhas.hasMoreElements())
		{
			imp.imprimeTexto((String)linhas.nextElement());
		}

		if(!linhasPagtosDetalhe.estaVazio()) {
		  linhas = linhasPagtosDetalhe.elementos();
		  while (linhas.hasMoreElements()) {
        imp.imprimeTexto((String)linhas.nextElement());
      }
		}
		linhas = linhasRecebimentos.elementos();
		while(linhas.hasMoreElements())
		{
			imp.imprimeTexto((String)linhas.nextElement());
		}
		
		if(!linhasOutrasMoedas.estaVazio()) {
		  linhas = linhasOutrasMoedas.elementos();
		  while (linhas.hasMoreElements()) {
        imp.imprimeTexto((String)linhas.nextElement());
      }
		}

		linhas = linhasSangriasReceb.elementos();
		while(linhas.hasMoreElements())
		{
			imp.imprimeTexto((String)linhas.nextElement());
		}

		linhas = linhasQtdes.elementos();
		while(linhas.hasMoreElements())
		{
			imp.imprimeTexto((String)linhas.nextElement());
		}

		linhas = linhasFidelizacao.elementos();
		while(linhas.hasMoreElements())
		{
			imp.imprimeTexto((String)linhas.nextElement());
		}

		linhas = linhasOutros.elementos();
		while(linhas.hasMoreElements())
		{
			imp.imprimeTexto((String)linhas.nextElement());
		}

		imp.imprimeTexto("");
		imp.imprimeTexto(linha);

		// The footer label is PDV265 while the upload server status is true and PDV266 otherwise.
		// It is padded with blanks to the full printer width, not width - 2, one character per
		// loop pass.
		String epOnLine = MensagensPDV.getDescricao("PDV265");
		if((!componente.getStatusUploadServer()))
		{
			epOnLine = MensagensPDV.getDescricao("PDV266");
		}

		while(epOnLine.length() < imp.getTamanhoMaximoLinhaTexto()) {
      epOnLine += " ";
    }
		imp.imprimeTexto(epOnLine);
	}

	/**
	 * Builds the quantity section: for each payment form and currency, "received - withdrawn"
	 * counts, then a TOTAL line and a SALDO line. Receipt quantities come from totalOperador;
	 * sangria quantities come from totais, which holds tamanhoTotais entries.
	 */
	protected final ConjuntoString quantidades(PDV pdv, Enumeration totalOperador, Enumeration totais, int tamanhoTotais) throws ExcecaoNaoLocal
	{
		ControladorPerifericos control = pdv.getPerifericos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
		ConjuntoString ret = new ConjuntoString();

		// A line of blanks serves as the spacer before the centred heading, as in the other
		// section builders.
		ret.inclui("          ");
		ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao(QTDES), tam));

		ConjuntoTotalRecebimento cjReceb = new ConjuntoTotalRecebimento();
		Enumeration totaisOperacoes, tReceb1;
		TotalOperacao totalOperacao = null;
		TotalRecebimento tReceb = new TotalRecebimento(), tReceb2;
		int tamanho = 0;
		Object[] totsArray = null;

		// The cast changes nothing, but reading this Enumeration uses it up, so the caller must
		// not reuse the same instance elsewhere.
		totaisOperacoes = (Enumeration)totalOperador;

    while(totaisOperacoes.hasMoreElements())
    {
      totalOperacao = (TotalOperacao)totaisOperacoes.nextElement();

      try
      {
        tReceb1 = totalOperacao.listaTotaisRecebimentos();
        tamanho = totalOperacao.getTotaisRecebimentos().tamanho();

        totsArray=Procedimentos.toArray(tReceb1,tamanho);
        java.util.Arrays.sort(totsArray, new ComparadorTotalRecebimento());

        for (int i=0; i < totsArray.length;) {
          tReceb2 = (TotalRecebimento)totsArray[i++];

          // Merges the same key across operations: a new TotalRecebimento is built from the stored
          // entry, its quantity is raised and atualizaElemento replaces the entry. Example: form X
          // with 3 in one operation and 2 in another ends at 5.
          if(cjReceb.consulta(tReceb2.getChave()))
          {
              tReceb = new TotalRecebimento(cjReceb.busca(tReceb2.getChave()));
              tReceb.setQuantidade(tReceb.getQuantidade() + tReceb2.getQuantidade());

              cjReceb.atualizaElemento(tReceb);
          }
          else
          {
              // The first record seen for a key is stored as the caller's own object.
              cjReceb.inclui(tReceb2);
          }
        }
      }
      catch(ExcecaoObjetoInexistente e)
      {
        transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e, pdv.getEstadoMacroOperacao(), new String[]{
            getClass().getName()}, pdv.getNumeroTransacao(), pdv.getConfiguracao().
                                                              getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
        codigoMensagemGenerico = "ERRO18";
        throw new ExcecaoNaoLocal(e);
      }
      catch(ExcecaoObjetoJaExistente e)
      {
        transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Objeto j\u00e1 existente", e, pdv.getEstadoMacroOperacao(), new String[]{
            getClass().getName()}, pdv.getNumeroTransacao(), pdv.getConfiguracao().
                                                              getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
        codigoMensagemGenerico = "ERRO18";
        throw new ExcecaoNaoLocal(e);
      }
    }

		TotalRecebimento tSangrado = null;
		ConjuntoTotalRecebimento cjSangrado = new ConjuntoTotalRecebimento();
		totaisOperacoes = (Enumeration)totais;

    // tamanhoTotais sizes the array built from totais, so it must match the number of sangria
    // entries given.
    tamanho = tamanhoTotais;
        totsArray = Procedimentos.toArray(totaisOperacoes, tamanho);
        java.util.Arrays.sort(totsArray, new ComparadorTotalRecebimento());
        tSangrado = null;

        for (int i=0; i < totsArray.length;) {
          tSangrado = (TotalRecebimento)totsArray[i++];
          try {
		        // Sangrias are not merged. A second entry with an existing key raises
		        // ExcecaoObjetoJaExistente, which is rethrown as ExcecaoNaoLocal, so totais must
		        // hold one entry per key.
		        cjSangrado.inclui(tSangrado);
		      } catch (ExcecaoObjetoJaExistente e) {
		        transacaoErroGenerico =
		            TransacaoErroDadoInvalido.getTransacao("Objeto j\u00e1 existente",
		            e, pdv.getEstadoMacroOperacao(),
		            new String[] {getClass().getName()}, pdv.getNumeroTransacao(),
		            pdv.getConfiguracao().getNumeroComponente(),
		            pdv.getConfiguracao().getCodigoLoja());
		        codigoMensagemGenerico = "ERRO18";
		        throw new ExcecaoNaoLocal(e);
		      }
		    }

		int totalR = 0, totalS = 0;
		String moeda = null, forma = null;


		// forma de recebimento pendente (parametrizada, padrao 740) fica fora da listagem
		ChaveInteira chaveFormaPendente = null;
		// Any failure, whether the parameter is missing, blank or non-numeric, falls to the
		// fallback key; only an integer form key can be excluded.
		try {
			chaveFormaPendente =
					new ChaveInteira(Integer
									 .parseInt(ParametrosGeraisPDV.getDescricao(
						"FORMAS_RECEBIMENTO_PENDENTE").trim()));
		}
		catch (Exception ex) {
			chaveFormaPendente = new ChaveInteira(740);
		}

		if(cjReceb.tamanho() > 0)
		{
			tReceb1 = cjReceb.elementos();
      tamanho = cjReceb.tamanho();
      int formaAssociada = 0;
      totsArray = Procedimentos.toArray(tReceb1, tamanho);
      java.util.Arrays.sort(totsArray, new ComparadorTotalRecebimento());

      for (int i = 0; i < totsArray.length; ) {
        tReceb = (TotalRecebimento) totsArray[i++];
        formaAssociada = 0;
        // Form keys that are not ChaveInteira count as 0, so they are treated as pending only if
        // the configured key is 0.
        if (tReceb.getFormaAssociada() instanceof ChaveInteira) {
          formaAssociada = ( (ChaveInteira) tReceb.getFormaAssociada()).
              getValor();
        }
			  // A pending form gets no line and adds nothing to totalR. Its key is still in
			  // cjReceb, so the withdrawn-only pass below does not print its sangrias or add them
			  // to totalS.
			  if(formaAssociada == chaveFormaPendente.getValor()) {
					continue;
			  }
        forma = pdv.buscaDescricaoForma(tReceb.getFormaAssociada());
        moeda = buscaNomeMoeda(tReceb.getMoedaUtilizada(), pdv);

        if (cjSangrado.consulta(tReceb.getChave())) {
          try {
            tSangrado = cjSangrado.busca(tReceb.getChave());
          } catch (ExcecaoObjetoInexistente e) {
            transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao(
                "Objeto inexistente", e, pdv.getEstadoMacroOperacao(),
                new String[] {getClass().getName()}, pdv.getNumeroTransacao(),
                pdv.getConfiguracao().getNumeroComponente(),
                pdv.getConfiguracao().getCodigoLoja());
            codigoMensagemGenerico = "ERRO18";
            throw new ExcecaoNaoLocal(e);
          }

          // Forms that have both receipts and sangrias print as "received - withdrawn", for
          // example "5 - 2", and the withdrawn count is added to totalS.
          ret.inclui(formataLinha(imp, new StringBuffer().append(forma).append(
              " ").append(moeda).toString(),
                                  new StringBuffer().append(Integer.toString(tReceb.getQuantidade())).append(" - ").append(Integer.toString(tSangrado.getQuantidade())).toString()));
					totalS += tSangrado.getQuantidade();
				}
				else {
          ret.inclui(formataLinha(imp, new StringBuffer().append(forma).append(
              " ").append(moeda).toString(),
                                  new StringBuffer().append(Integer.toString(tReceb.getQuantidade())).append(" - ").append("0").toString()));
				}
				totalR += tReceb.getQuantidade();
			}
		}


		if(cjSangrado.tamanho() > 0)
		{
		  Enumeration tSangrado1 = (cjSangrado.elementos());

		  tamanho = cjSangrado.tamanho();
		  totsArray = Procedimentos.toArray(tSangrado1, tamanho);
		  java.util.Arrays.sort(totsArray, new ComparadorTotalRecebimento());

		  for (int i = 0; i < totsArray.length; ) {
        tSangrado = (TotalRecebimento) totsArray[i++];
        forma = pdv.buscaDescricaoForma(tSangrado.getFormaAssociada());
        moeda = buscaNomeMoeda(tSangrado.getMoedaUtilizada(), pdv);

        // Only sangrias whose key has no receipt are printed here, written as "0-n" without the
        // blanks used above.
        if (!cjReceb.consulta(tSangrado.getChave())) {
          ret.inclui(formataLinha(imp, new StringBuffer().append(forma).append(
              " ").append(moeda).toString(),
                                  new StringBuffer().append("0-").append(Integer.toString(tSangrado.getQuantidade())).toString()));
				totalS += tSangrado.getQuantidade();
			}
		}
		}

		ret.inclui("          ");
		ret.inclui(formataLinha(imp, MensagensPDV.getDescricao(TOTAL), new StringBuffer().append(Integer.toString(totalR)).append(" - ").append(Integer.toString(totalS)).toString()));
		ret.inclui("          ");
		// The balance is received minus withdrawn: 7 received and 3 withdrawn print as 4.
		ret.inclui(formataLinha(imp, MensagensPDV.getDescricao(SALDO), Integer.toString(totalR - totalS)));

		return ret;
	}
	
	/**
	 * Sums getValorMoedaUtilizada, the amount in the currency actually used, per non-default
	 * currency across all operations. It prints a heading and one line per currency only if at
	 * least one such receipt exists, and returns an empty set otherwise.
	 */
	protected final ConjuntoString recebimentosOutrasMoedas(PDV pdv, Enumeration totaisOperacoes) {
	  ControladorPerifericos control = pdv.getPerifericos();
    ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
    GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
    int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
    boolean houveRecebimento = false;
    
    HashMap recOutrasMoedas = new HashMap();

    Enumeration enumRecebimentos;
    int tamanho = 0;
    Object[] totsArray = null;
    while(totaisOperacoes.hasMoreElements()) {
      TotalOperacao totalOperacao = (TotalOperacao)totaisOperacoes.nextElement();

      enumRecebimentos = totalOperacao.listaTotaisRecebimentos();
      tamanho = totalOperacao.getTotaisRecebimentos().tamanho();
      totsArray = Procedimentos.toArray(enumRecebimentos, tamanho);
      java.util.Arrays.sort(totsArray, new ComparadorTotalRecebimento());

      for (int i=0; i < totsArray.length;) {
      	TotalRecebimento totalRec = (TotalRecebimento)totsArray[i++];
      	// Receipts in the default currency are left out, since this section lists only the other
      	// currencies.
      	if (!pdv.getConfiguracao().getMoedaPadrao().getChaveString().equals(totalRec.getMoedaUtilizada())) {
      	
      		AcumuladorMoeda acumulador = (AcumuladorMoeda) recOutrasMoedas.get(totalRec.getMoedaUtilizada());
      		if (acumulador == null) {
      			try {
      				acumulador = new AcumuladorMoeda(totalRec.getMoedaUtilizada(), buscaNomeMoeda(totalRec.getMoedaUtilizada(), pdv));
      			} catch (ExcecaoNaoLocal e) {
      				// If a currency name cannot be resolved, the whole section is dropped and an
      				// empty set is returned, rather than the error being passed on.
      				return new ConjuntoString();
      			}
      			recOutrasMoedas.put(acumulador.getCodigoMoeda(), acumulador);
      		}
      		acumulador.incrementaValorAcumulado(totalRec.getValorMoedaUtilizada()); 
          houveRecebimento = true;
      	}      	
      }
    }
        
    if (houveRecebimento) {
      ConjuntoString ret = new ConjuntoString();
      ret.inclui("          ");
      ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao(OUTRAS_MOEDAS), tam));
        	
      // HashMap iteration order is unspecified, so the order of currency lines can differ between
      // runs.
      for (Iterator it = recOutrasMoedas.entrySet().iterator(); it.hasNext();) {
        Map.Entry pairs = (Map.Entry)it.next();
        ret.inclui(formataLinha(imp, ((AcumuladorMoeda)pairs.getValue()).getDescricaoMoeda(), inter.numeroToString(((AcumuladorMoeda)pairs.getValue()).getValorAcumulado())));
  	  }
      return ret;
    }
	  return new ConjuntoString();
	}

	/**
	 * Plain form: no fundo de troco deduction, no sangrias and the full layout with headings.
	 */
	protected final ConjuntoString recebimentosPorForma(PDV pdv, Enumeration totaisOperacoes) throws ExcecaoNaoLocal
	{
		pdv.getPerifericos();
		return recebimentosPorForma(pdv, totaisOperacoes, CSIBigDecimal.ZERO, new ConjuntoTotalRecebimento(), false); 

	}

	/**
	 * Returns a new empty set whatever it is given, so printing its result adds no lines.
	 */
	protected final ConjuntoString recebimentosPorTipoOperacaoDetalhado(PDV pdv, Enumeration totaisOperacoes) throws ExcecaoNaoLocal
	{
		return new ConjuntoString();
	}

	protected final ConjuntoString sangriasPorForma(PDV pdv, Enumeration totalOperador, Enumeration totaisSangrias, int tamanho) throws ExcecaoNaoLocal
	{
		return sangriasPorForma(pdv, totalOperador, totaisSangrias, tamanho, false);
	}

	/**
	 * Net cash from the operations. PAGTO_GENERICO operations are skipped, outflow types from
	 * verificaNaturezaOperacaoSaidaCaixa subtract their receipt values and TROCA adds nothing.
	 * Every other type adds. Example: a sale of 100, a DEVOLUCAO_MERCADORIAS of 20 and a TROCA of
	 * 15 give 80.
	 */
	protected final CSIBigDecimal totalRecebimentos(Enumeration totaisOperacoes, PDV pdv)
	{
		Enumeration tReceb1;
		TotalRecebimento tReceb2;
		TotalOperacao totalOperacao = null;
		CSIBigDecimal total = new CSIBigDecimal("0");

		int tamanho = 0;
		Object[] totsArray = null;
		while(totaisOperacoes.hasMoreElements())
		{
			totalOperacao = (TotalOperacao)totaisOperacoes.nextElement();
			if ((totalOperacao == null) || 
					(totalOperacao.getTipoDeOperacao() == null) || 
					(!totalOperacao.getTipoDeOperacao().equalsIgnoreCase("PAGTO_GENERICO"))
) {
				tReceb1 = totalOperacao.listaTotaisRecebimentos();
				tamanho = totalOperacao.getTotaisRecebimentos().tamanho();
				totsArray = Procedimentos.toArray(tReceb1, tamanho);
				java.util.Arrays.sort(totsArray, new ComparadorTotalRecebimento());

				for (int i=0; i < totsArray.length;) {
				  tReceb2 = (TotalRecebimento)totsArray[i++];

				  if (this.verificaNaturezaOperacaoSaidaCaixa(totalOperacao.getTipoDeOperacao())) {        
				    
				    // TROCA is an outflow type but is left out of the subtraction, so it neither
				    // raises nor lowers the total.
				    if (!totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCA")) {
				      total = total.subtract(tReceb2.getValor());            
				    }
				  } else {
				    total = total.add(tReceb2.getValor());
				  }
				}
			}
		}
		return total;
	}

	/**
	 * Full layout; desconsiderarSaldoCaixa keeps whatever value an earlier call left.
	 */
	protected final ConjuntoString recebimentosPorTipoOperacao(PDV pdv, ConjuntoTotalOperacao totaisOperacoes, CSIBigDecimal fundoTroco)
	{
	  return recebimentosPorTipoOperacao(pdv, totaisOperacoes, fundoTroco, false);  
	}
	
	/**
	 * One line per loyalty type, sorted by type, showing its long total. reduzido drops the spacer
	 * and heading so the lines can be embedded in another section.
	 */
	protected final ConjuntoString fidelizacao(PDV pdv, Enumeration totaisFidelizacao, int tamanho, boolean reduzido)
	{
		ControladorPerifericos control = pdv.getPerifericos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
		ConjuntoString ret = new ConjuntoString();

		if(!reduzido)
		{
			ret.inclui("         ");
			ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao(FIDELIZACAO), tam));
		}
		Object[] totsArray = Procedimentos.toArray(totaisFidelizacao, tamanho);

		java.util.Arrays.sort(totsArray, new ComparadorFidelizacao());

		for (int i=0; i < totsArray.length;)
		{
			TotalFidelizacao totalFidelizacao = (TotalFidelizacao)totsArray[i++];
			ret.inclui(formataLinha(imp, totalFidelizacao.getTipo(), Long.toString(totalFidelizacao.getTotal())));
		}

		return ret;
	}

	/**
	 * Echoes each line to the debug log and prints it. Returns true once at least one line has
	 * been printed; a null or empty set returns false without touching the printer.
	 */
	public boolean imprimeLinhas(ConjuntoString conj, GerenciadorImpressoraPDV imp) throws ExcecaoNaoLocal, ExcecaoErroFiscal
    {
		boolean imprimiu = false;

        if(conj != null && !conj.estaVazio())
        {
			Enumeration linhas = conj.elementos();
			while(linhas.hasMoreElements())
			{
				String linha = (String)linhas.nextElement();
				CSIDebug.println(linha);
				imp.imprimeTexto(linha);
				imprimiu = true;
			}
        }
		return imprimiu;
    }

	/**
	 * Short cancellation summary. Sangria count, customer count, cancelled-item count and value,
	 * and the CMOS cancelled-coupon total plus item value are printed. Item counts and values come
	 * only from operations outside the PAGAMENTO_CARTAO_PROPRIO, PAGAMENTO_TITULO and the two
	 * CANC_PEDIDO types.
	 */
	protected final ConjuntoString outrosReduzido(PDV pdv, Enumeration totaisOperacoes, Enumeration totais, int nroClientes)
	{
		ControladorPerifericos control = pdv.getPerifericos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
		ConjuntoString ret = new ConjuntoString();
		TotalOperacao totalOperacao;
		int nroCuponsCanc = 0, nroItensCanc = 0, qtdeSangrias = 0;

		CSIBigDecimal valorItensCanc = new CSIBigDecimal("0.0"), totalCancelamentos;

		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

		totalCancelamentos = cmos.getTotalCuponsCancelados();

		CSIBigDecimal valorItensCancCCB = new CSIBigDecimal("0.0");
		CSIBigDecimal valorItensCancFinivest = new CSIBigDecimal("0.0");
		CSIBigDecimal valorCancPedidoCF = new CSIBigDecimal("0.0");
		CSIBigDecimal valorCancPedidoCNF = new CSIBigDecimal("0.0");

		while(totaisOperacoes.hasMoreElements())
		{
			totalOperacao = (TotalOperacao)totaisOperacoes.nextElement();
			if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_CARTAO_PROPRIO"))
			{
				valorItensCancFinivest = valorItensCancFinivest.add(totalOperacao.getValorItensCancelados());
			}
			else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_TITULO"))
			{
				valorItensCancCCB = valorItensCancCCB.add(totalOperacao.getValorItensCancelados());
			}
			else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("CANC_PEDIDO_CUPOM_FISCAL"))
			{
				if(totalOperacao.getTotaisRecebimentos() != null) {
					Enumeration en = totalOperacao.getTotaisRecebimentos().elementos();
					while(en.hasMoreElements()) {
						TotalRecebimento tRec = (TotalRecebimento) en.nextElement();
						valorCancPedidoCF = valorCancPedidoCF.add(tRec.getValor());
					}
				}
			}
			else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("CANC_PEDIDO_CUPOM_NAO_FISCAL"))
			{
				if(totalOperacao.getTotaisRecebimentos() != null) {
					Enumeration en = totalOperacao.getTotaisRecebimentos().elementos();
					while(en.hasMoreElements()) {
						TotalRecebimento tRec = (TotalRecebimento) en.nextElement();
						valorCancPedidoCNF = valorCancPedidoCNF.add(tRec.getValor());
					}
				}
			}
			else
			{
				nroCuponsCanc += totalOperacao.getNumeroCuponsCancelados();
				nroItensCanc += totalOperacao.getNumeroItensCancelados();
				valorItensCanc = valorItensCanc.add(totalOperacao.getValorItensCancelados());
			}
		}

		// Adds each entry's quantity rather than counting entries: two entries with quantities 2
		// and 1 give 3 sangrias.
		while(totais.hasMoreElements())
		{
			TotalRecebimento totalSangria = (TotalRecebimento)totais.nextElement();
			qtdeSangrias += totalSangria.getQuantidade();

		}
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();

		ret.inclui(formataLinha(imp, MensagensPDV.getDescricao(QTDE_SANGRIAS), Integer.toString(qtdeSangrias)));
		ret.inclui(formataLinha(imp, MensagensPDV.getDescricao(NRO_CLIENTES), Integer.toString(nroClientes)));
		ret.inclui(formataLinha(imp, MensagensPDV.getDescricao(QTDE_IT_CANC), Integer.toString(nroItensCanc)));
		ret.inclui(formataLinha(imp, MensagensPDV.getDescricao(VAL_IT_CANC), inter.numeroToString(valorItensCanc)));
		// The total cancellation line adds the CMOS coupon cancellations to the item
		// cancellations: 50.00 and 12.50 print as 62.50.
		ret.inclui(formataLinha(imp, MensagensPDV.getDescricao(VAL_TOT_CANC), inter.numeroToString(totalCancelamentos.add(valorItensCanc))));
		return ret;
	}
  
  /**
   * Sets desconsiderarSaldoCaixa before delegating. The setting stays on the instance, so later
   * recebimentosPorTipoOperacao and recebimentosPorForma calls also follow it.
   */
  protected final ConjuntoString recebimentosPorTipoOperacao(PDV pdv, ConjuntoTotalOperacao totaisOperacoes, CSIBigDecimal fundoTroco, boolean reduzido, boolean saldoCaixa) {
    desconsiderarSaldoCaixa = saldoCaixa;
    return recebimentosPorTipoOperacao(pdv, totaisOperacoes, fundoTroco, reduzido);
  }

	/**
	 * One line per operation type, sorted by description, showing the sum of its receipt values.
	 * SALDO_CAIXA is skipped while desconsiderarSaldoCaixa is set, and PAGTO_GENERICO and outflow
	 * types are always skipped. An ENCARGOS line and a closing total follow, labelled
	 * TOT_DO_OPERADOR in reduced mode and TOTAL otherwise.
	 */
	protected final ConjuntoString recebimentosPorTipoOperacao(PDV pdv, ConjuntoTotalOperacao totaisOperacoes, CSIBigDecimal fundoTroco, boolean reduzido)
	{
		ControladorPerifericos control = pdv.getPerifericos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
		ConjuntoString ret = new ConjuntoString();

		if(!reduzido)
		{
			ret.inclui("          ");
			ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao(PAGTOS), tam));
		}
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();

		TotalRecebimento tReceb, tReceb2;
		CSIBigDecimal total = new CSIBigDecimal("0"), encargos = new CSIBigDecimal("0");
		CSIBigDecimal valorImpresso = new CSIBigDecimal("0");
		Enumeration tReceb1;
		TotalOperacao totalOperacao;
		int tamanho = 0;
		Object[] totsArray = null;
		Object[] totsArray1 = null;
    totsArray1 = Procedimentos.toArray(totaisOperacoes.elementos(),totaisOperacoes.tamanho());
    java.util.Arrays.sort(totsArray1, new ComparadorTotalOperacao());

    for (int j=0; j < totsArray1.length;){
      totalOperacao=(TotalOperacao)totsArray1[j++];

      if ((totalOperacao != null) && (totalOperacao.getTipoDeOperacao() != null) && (totalOperacao.getTipoDeOperacao().equalsIgnoreCase("SALDO_CAIXA")) && (desconsiderarSaldoCaixa)) {
        continue;
      }      
      if ((totalOperacao != null) && (totalOperacao.getTipoDeOperacao() != null) && (totalOperacao.getTipoDeOperacao().equalsIgnoreCase("PAGTO_GENERICO"))) {
        continue;
      }
      if (verificaNaturezaOperacaoSaidaCaixa(totalOperacao.getTipoDeOperacao())) {
        continue;
      }    
      // A new accumulator for each operation keeps sums from carrying over between operation
      // types.
      tReceb = new TotalRecebimento();
      tReceb1 = totalOperacao.listaTotaisRecebimentos();
      tamanho = totalOperacao.getTotaisRecebimentos().tamanho();

      totsArray = Procedimentos.toArray(tReceb1, tamanho);
      java.util.Arrays.sort(totsArray, new ComparadorTotalRecebimento());

      for (int i = 0; i < totsArray.length; ) {
        tReceb2 = (TotalRecebimento)
            totsArray[i++];
        tReceb.setValor(tReceb.getValor().add(tReceb2.getValor()));
      }

      String descricaoOperacao = TiposOperacao.getDescricao(totalOperacao.
          getTipoDeOperacao());
      // Matched with case-sensitive equals, unlike most type checks here. In emulated fiscal mode
      // the label becomes the first fixed text, or "VENDA NAO FISCAL" when TIPO_VENDA exists and
      // is not "2".
      if(totalOperacao.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL")) {
          if(imp.isModoFiscalEmulada()) {
              descricaoOperacao = "VENDA NFC-e";
        	  if (ParametrosGeraisPDV.existeConstante("TIPO_VENDA")){
  	        	  if(ParametrosGeraisPDV.getDescricao("TIPO_VENDA").equals("2"))
  	        		  descricaoOperacao = "VENDA NFC-e";
  	        	  else
  	        		  descricaoOperacao = "VENDA NAO FISCAL";
  	          }
          }
      	  // Only the printed sale line has fundoTroco removed; total below still adds the full
      	  // value. Example: sales of 500 and fundoTroco of 100 print 400 while total grows by 500.
      	  valorImpresso = tReceb.getValor().subtract(fundoTroco);
      } else {
      	valorImpresso = tReceb.getValor();
      }

      ret.inclui(formataLinha(imp, descricaoOperacao,
                              inter.numeroToString(valorImpresso)));
      total = total.add(tReceb.getValor());

      // Charges are summed over the same operations as the lines, so skipped types add no charges.
      encargos = encargos.add(totalOperacao.getValorEncargos());
    }
    ret.inclui(formataLinha(imp, MensagensPDV.getDescricao(ENCARGOS),
                            inter.numeroToString(encargos)));

    ret.inclui("          ");
    if (reduzido) {
      ret.inclui(formataLinha(imp,
                              MensagensPDV.getDescricao(TOT_DO_OPERADOR),
                              inter.numeroToString(total)));
    }
    else {
      ret.inclui(formataLinha(imp, MensagensPDV.getDescricao(TOTAL),
                              inter.numeroToString(total)));
    }
		return ret;
	}

	/**
	 * One line per sangria entry, showing form, currency name and value, with the SANG label
	 * prefixed in reduced mode. No total line is printed here; the sum is left in
	 * totalSangriaCupomFiscal for later sections.
	 */
	protected final ConjuntoString sangriasPorForma(PDV pdv, Enumeration totalOperador, Enumeration totaisSangrias, int tamanho, boolean reduzido) throws ExcecaoNaoLocal
	{
		ControladorPerifericos control = pdv.getPerifericos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
		ConjuntoString ret = new ConjuntoString();

		if(!reduzido)
		{
			ret.inclui("          ");
			ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao(SANGRIAS), tam));
			ret.inclui("          ");
			ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao(RECEB), tam));
		}

		ConjuntoTotalRecebimento cjSangria = new ConjuntoTotalRecebimento();

		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();

		TotalRecebimento totalSangria = null;
		CSIBigDecimal total = new CSIBigDecimal("0");
		String forma = null, moeda = null;

		// Entries are not merged, so two sangrias on the same form print as two lines.
		Object[] totsArray = Procedimentos.toArray(totaisSangrias, tamanho);
		java.util.Arrays.sort(totsArray, new ComparadorTotalRecebimento());

		for (int i=0; i < totsArray.length;)
		{
            totalSangria = (TotalRecebimento)totsArray[i++];

			forma = pdv.buscaDescricaoForma(totalSangria.getFormaAssociada());

			moeda = buscaNomeMoeda(totalSangria.getMoedaUtilizada(), pdv);

			String linha = "";
			if (reduzido) {
				linha = new StringBuffer().append(MensagensPDV.getDescricao(SANG)).append(forma).append(" ").append(moeda).toString();
			} else {
				linha = new StringBuffer().append(forma).append(" ").append(moeda).toString();
			}

			ret.inclui(formataLinha(imp, linha, inter.numeroToString(totalSangria.getValor())));
			total = total.add(totalSangria.getValor());
		}

		// Replaces the shared total instead of adding to it. After this call, sangriasPorFormaCCB
		// sees only this call's sum, while the seven-argument sangriasPorForma keeps adding to it.
		totalSangriaCupomFiscal = total;
	    CSIDebug.
              println(new StringBuffer().
                      append("MicImpFechamento::sangriasPorForma::valor - ").
                      append(totalSangriaCupomFiscal).toString());
		return ret;
	}




	/**
	 * Section for PAGAMENTO_TITULO. It lists received amounts per form, then sangrias of that type
	 * and a balance. Returns null when the operation set has no PAGAMENTO_TITULO entry, and an
	 * empty set when there is neither a positive receipt sum nor a positive sangria sum.
	 */
	protected final ConjuntoString pagamentoDeContas(PDV pdv, ConjuntoTotalOperacao totaisOperacoes, ConjuntoTotalRecebimento sangriaPorTipoOperacao) throws ExcecaoNaoLocal
	{
		ControladorPerifericos control = pdv.getPerifericos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
		ConjuntoString ret = new ConjuntoString();

		ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao(PAGAMENTO_DE_CONTAS), tam));

		TotalRecebimento tReceb, tReceb2;
		CSIBigDecimal total = CSIBigDecimal.ZERO,
		encargos = CSIBigDecimal.ZERO, outrasMoedas = CSIBigDecimal.ZERO;

    boolean houveRecebimento = false;

		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();

		Enumeration enumRecebimentos;
		TotalOperacao totalOperacao;

		int tamanho = 0;
		Object[] totsArray = null;
		try
		{
			totalOperacao = totaisOperacoes.busca(new ChaveString("PAGAMENTO_TITULO"));
		}
		catch (ExcecaoObjetoInexistente e)
		{
			return null;
		}

	    tReceb = new TotalRecebimento();
		enumRecebimentos = totalOperacao.listaTotaisRecebimentos();
		tamanho = totalOperacao.getTotaisRecebimentos().tamanho();
		totsArray = Procedimentos.toArray(enumRecebimentos, tamanho);
		java.util.Arrays.sort(totsArray, new ComparadorTotalRecebimento());
    ArrayList linhasDetalhe = new ArrayList(0);
		for (int i=0; i < totsArray.length;)
		{
			tReceb2 = (TotalRecebimento)totsArray[i++];

      // Default-currency receipts get their own detail line. Other currencies are pooled into one
      // OUTRAS_MOEDAS line, summed by getValor.
      if (pdv.getConfiguracao().getMoedaPadrao().getChaveString().equals(tReceb2.getMoedaUtilizada())) {        
        tReceb.setValor(tReceb.getValor().add(tReceb2.getValor()));
        
        linhasDetalhe.add(formataLinha(imp, pdv.buscaDescricaoForma(tReceb2.getFormaAssociada()), inter.numeroToString(tReceb2.getValor())));

      } else {
        outrasMoedas = outrasMoedas.add(tReceb2.getValor());
      }
      houveRecebimento = true;
    }
	  
		if (outrasMoedas.greater(CSIBigDecimal.ZERO)) {
      linhasDetalhe.add(formataLinha(imp, MensagensPDV.getDescricao(OUTRAS_MOEDAS), inter.numeroToString(outrasMoedas)));
		}
    // The pooled foreign amount is added back so the TOT_PAGAMENTO_DE_CONTAS line covers all
    // currencies. Example: 300 default plus 50 foreign gives 350.
    tReceb.setValor(tReceb.getValor().add(outrasMoedas));
    	
		// The total and its detail lines appear only when the sum is positive; otherwise
		// houveRecebimento is cleared so receipts alone do not trigger output.
		if(tReceb.getValor().greater(CSIBigDecimal.ZERO))
		{
			total = total.add(tReceb.getValor());
      ret.inclui(formataLinha(imp, MensagensPDV.getDescricao(TOT_PAGAMENTO_DE_CONTAS), inter.numeroToString(total)));
      for (int i=0; i < linhasDetalhe.size(); i++) {
        ret.inclui((String)linhasDetalhe.get(i));
      }                           
		}
    else {
      houveRecebimento = false;
    }

		TotalRecebimentoDetalhado totalRecDet = new TotalRecebimentoDetalhado();

    enumRecebimentos = sangriaPorTipoOperacao.elementos();
    tamanho = sangriaPorTipoOperacao.tamanho();
    totsArray = Procedimentos.toArray(enumRecebimentos, tamanho);
    java.util.Arrays.sort(totsArray, new ComparadorTotalRecebimento());
    linhasDetalhe = new ArrayList(0);
for (int i=0; i < totsArray.length; i++) {
// Only TotalRecebimentoDetalhado entries carry an operation type, so plain entries are ignored. Of
// the detailed ones, only default-currency PAGAMENTO_TITULO sangrias count.
if (totsArray[i] instanceof TotalRecebimentoDetalhado) {
      TotalRecebimentoDetalhado totalSangria = (TotalRecebimentoDetalhado)totsArray[i];

      if (pdv.getConfiguracao().getMoedaPadrao().getChaveString().equals(totalSangria.getMoedaUtilizada()) && totalSangria.getTipoDeOperacao().equals("PAGAMENTO_TITULO")) {         
        totalRecDet.setValor(totalRecDet.getValor().add(totalSangria.getValor()));
        
        linhasDetalhe.add(formataLinha(imp, new StringBuffer().append(MensagensPDV.getDescricao(SANG)).append(pdv.buscaDescricaoForma(totalSangria.getFormaAssociada())).toString(), inter.numeroToString(totalSangria.getValor())));
      }
    }
    }

    CSIBigDecimal totalSangria = CSIBigDecimal.ZERO;
		if (totalRecDet.getValor().greater(CSIBigDecimal.ZERO)) {
      totalSangria = totalSangria.add(totalRecDet.getValor());
      for (int i=0; i < linhasDetalhe.size(); i++) {
        ret.inclui((String)linhasDetalhe.get(i));
      }                           
      ret.inclui(formataLinha(imp, MensagensPDV.getDescricao(SANG_PAG_CONTAS), inter.numeroToString(totalSangria)));
      // A positive sangria sum alone is enough to emit the section. With no receipts, the balance
      // is then negative, for example 0 - 120 = -120.
      houveRecebimento = true;
		}

    if (houveRecebimento) {
      // Balance = receipts minus sangrias: 350 received and 120 withdrawn give 230.
      ret.inclui(formataLinha(imp, MensagensPDV.getDescricao(SALDO_PAG_CONTAS),
                              inter.numeroToString(total.subtract(totalSangria))));
      return ret;
    }
    else {
      return new ConjuntoString();
    }

	}

	/**
	 * Prints three header lines: store and PDV number, operator and authoriser, then movement date
	 * and current time. The CMOS operator code replaces the operator argument whenever one exists.
	 */
	protected final void imprimeCabecalho(Componente componente, String operador) throws ExcecaoDadoInvalido, ExcecaoNaoLocal, ExcecaoErroFiscal
	{
		String[] valores = new String[0];
		GerenciadorImpressoraPDV imp = componente.getPerifericos().getGerenciadorImpressora();
		GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();

		int tamanhoLinha = imp.getTamanhoMaximoLinhaTexto() - 2;
		StringBuffer linha = new StringBuffer("");
		String loja = componente.getConfiguracao().getCodigoLoja();
		// This local string holds the component number and hides the pdv field inside this method.
		String pdv = componente.getConfiguracao().getNumeroComponente();

		Usuario oper = cmos.getOperador();
		if(oper != null)
		{
			operador = oper.getCodigo();
		}

		String autorizador = "";
		AutorizacaoUsuario autorizacao = null;

		// The authoriser comes from the pending authorisation when the macro-operation state
		// requires one, otherwise from the authorisation recorded at operator entry. Without
		// either, the field prints blank.
		if(componente.getEstadoMacroOperacao().isPrecisaAutorizar())
		{
			autorizacao = cmos.getAutorizacaoUsuario();
		}
		else
		{
			autorizacao = cmos.getAutorizacaoUsuarioEntradaOperador();
		}

		if(autorizacao != null)
		{
			autorizador = autorizacao.getAutorizador().getChaveString();
		}

		Data dataMov = componente.getDataMovimento();
		String dataMovStr = componente.getConfiguracao().getParametroInternacionalizacao().dataToString(dataMov);

		Hora hora = componente.getDataAtual().getHora();
		String horaStr = componente.getConfiguracao().getParametroInternacionalizacao().horaToString(hora);
		StringBuffer separador = new StringBuffer("");
		// The fixed fields take 8+1+7 and 7+1+7 = 31 characters, so tamanhoLinha-31 blanks fill
		// the line exactly. Width 48 gives tamanhoLinha 46 and 15 blanks.
		for(int i=0; i < tamanhoLinha - 31; i++) {
      separador.append(BRANCO);
    }
		linha.append(StringUtil.completaString(MensagensPDV.getDescricao("PDV188"), 8, PONTO, false));
		linha.append(DOIS_PONTOS);
		linha.append(StringUtil.completaString(loja, 7, ' ', true));
		linha.append(separador.toString());
		linha.append(StringUtil.completaString(MensagensPDV.getDescricao("PDV189"), 7, PONTO, false));
		linha.append(DOIS_PONTOS);
		linha.append(StringUtil.completaString(pdv, 7, ' ', true));

		imp.imprimeTexto(linha.toString());

		linha = new StringBuffer("");
		linha.append(StringUtil.completaString(MensagensPDV.getDescricao("PDV184"), 8, PONTO, false));
		linha.append(DOIS_PONTOS);
		linha.append(StringUtil.completaString(operador, 7, ' ', true));
		linha.append(separador.toString());
		// The PDV185 label must have at least 7 characters, because substring(0,7) is taken before
		// padding.
		linha.append(StringUtil.completaString(MensagensPDV.getDescricao("PDV185").substring(0,7), 7, PONTO, false));
		linha.append(DOIS_PONTOS);
		linha.append(StringUtil.completaString(autorizador, 7, ' ', true));

		imp.imprimeTexto(linha.toString());

		linha = new StringBuffer("");
		linha.append(StringUtil.completaString(MensagensPDV.getDescricao("PDV186"), 8, PONTO, false));
		linha.append(DOIS_PONTOS);
		linha.append(StringUtil.completaString(dataMovStr, 11, ' ', true));
		separador = new StringBuffer("");
		// Date and time use 8+1+11 and 1+9 characters plus the unpadded PDV187 label, so the line
		// reaches tamanhoLinha exactly when that label has 5 characters.
		for(int i=0; i < tamanhoLinha - 35; i++) {
      separador.append(BRANCO);
    }
		linha.append(separador.toString());
		linha.append(MensagensPDV.getDescricao("PDV187"));
		linha.append(DOIS_PONTOS);
		linha.append(StringUtil.completaString(horaStr, 9, ' ', true));

		imp.imprimeTexto(linha.toString());
	}

	/**
	 * Groups default-currency receipts per form into three sets. PAGAMENTO_TITULO and
	 * PAGAMENTO_CARTAO_PROPRIO receipts each get their own set, and all other types share a third.
	 * Each set is printed through formataLinhasPorRecebimentos with fundoTroco and sangrias
	 * deducted. Outflow types are skipped, and so is SALDO_CAIXA while desconsiderarSaldoCaixa is
	 * set.
	 */
	protected final ConjuntoString recebimentosPorForma(PDV pdv, Enumeration totaisOperacoes, CSIBigDecimal fundoTroco, ConjuntoTotalRecebimento sangrias, boolean reduzido) throws ExcecaoNaoLocal
	{

		ControladorPerifericos control = pdv.getPerifericos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
		ConjuntoString ret = new ConjuntoString();

		if(!reduzido)
		{
			ret.inclui("          ");
			ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao(RECEB), tam));
		}

		ConjuntoTotalRecebimento conjunto = new ConjuntoTotalRecebimento();
  		ConjuntoTotalRecebimento conjuntoCCB = new ConjuntoTotalRecebimento();
  		ConjuntoTotalRecebimento conjuntoFinivest = new ConjuntoTotalRecebimento();
		Enumeration tReceb1;
		TotalOperacao totalOperacao = null;
		TotalRecebimento tReceb = new TotalRecebimento(), tReceb2;
		CSIBigDecimal total = new CSIBigDecimal("0");
		// Both shared totals are reset on each call. totalDescontoPlanos then sums
		// getValorDescontos of every operation that reaches the receipt loop.
		totalLiquido = CSIBigDecimal.ZERO;
		totalDescontoPlanos = CSIBigDecimal.ZERO;

		int tamanho = 0;
		Object[] totsArray = null;
		while(totaisOperacoes.hasMoreElements())
		{
			totalOperacao = (TotalOperacao)totaisOperacoes.nextElement();

            
            if ((totalOperacao != null) && (totalOperacao.getTipoDeOperacao() != null) && (totalOperacao.getTipoDeOperacao().equalsIgnoreCase("SALDO_CAIXA")) && (desconsiderarSaldoCaixa)) {
              continue;
            }            
            if (verificaNaturezaOperacaoSaidaCaixa(totalOperacao.getTipoDeOperacao())) {
              continue;
            }            
  			try
  			{
  				tReceb1 = totalOperacao.listaTotaisRecebimentos();
  				tamanho = totalOperacao.getTotaisRecebimentos().tamanho();
  				totsArray = Procedimentos.toArray(tReceb1, tamanho);
  				java.util.Arrays.sort(totsArray, new ComparadorTotalRecebimento());

  				for (int i=0; i < totsArray.length;) {
  				  tReceb2 = (TotalRecebimento)totsArray[i++];

  					if (pdv.getConfiguracao().getMoedaPadrao().getChaveString().
  							equals(tReceb2.getMoedaUtilizada())) {

  						// PAGAMENTO_TITULO receipts are merged by key into their own set and added
  						// to total; continue keeps them out of the general set.
  						if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_TITULO")) {
  							
  							if(conjuntoCCB.consulta(tReceb2.getChave()))
  							{
  								tReceb = new TotalRecebimento(conjuntoCCB.busca(tReceb2.getChave()));
  								tReceb.setValor(tReceb.getValor().add(tReceb2.getValor()));

  								conjuntoCCB.atualizaElemento(tReceb);
  							}
  							else
  							{
  								conjuntoCCB.inclui(tReceb2);
  							}
  							
  							total = total.add(tReceb2.getValor());
  						    continue;
						}

						// PAGAMENTO_CARTAO_PROPRIO receipts get the same treatment in their own
						// set.
						if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_CARTAO_PROPRIO")) {
				          
			                if(conjuntoFinivest.consulta(tReceb2.getChave()))
			                {
				                tReceb = new TotalRecebimento(conjuntoFinivest.busca(tReceb2.getChave()));
				                tReceb.setValor(tReceb.getValor().add(tReceb2.getValor()));
				
				                conjuntoFinivest.atualizaElemento(tReceb);
			                }
			                else
			                {
			                	conjuntoFinivest.inclui(tReceb2);
			                }
			                
			                total = total.add(tReceb2.getValor());
			                continue;
						}

  						if(conjunto.consulta(tReceb2.getChave())) { 							
                tReceb = new
                    TotalRecebimento(conjunto.
                                     busca(tReceb2.getChave()));
                CSIDebug.println(new StringBuffer().
                                 append("MicImpFechamento::recebimentoPorForma::Total Operacao = ").
                                 append(totalOperacao.getTipoDeOperacao()).
                                 toString());
                if (totalOperacao.getTipoDeOperacao().equalsIgnoreCase(
                    "PAGTO_ADIANTAMENTO")) {
                  CSIDebug.println(new StringBuffer().
                                   append("recebimento por forma :: ").
                                   append(tReceb2.getValor()).toString());
                  tReceb.setValor(tReceb.getValor().subtract(tReceb2.getValor()));
                  CSIDebug.println(new StringBuffer().
                                   append("recebimento por forma (-):: ").
                                   append(tReceb2.getValor()).toString());
                  total = total.subtract(tReceb2.getValor());
                }
                else {
                  tReceb.setValor(tReceb.getValor().add(tReceb2.getValor()));
                  CSIDebug.println(new StringBuffer().
                                   append("recebimento por forma (+):: ").
                                   append(tReceb2.getValor()).toString());
                  total = total.add(tReceb2.getValor());
                }

                conjunto.atualizaElemento(tReceb);
							}
							else {
                if (totalOperacao.getTipoDeOperacao().equalsIgnoreCase(
                    "PAGTO_ADIANTAMENTO")) {
                  tReceb = new TotalRecebimento(tReceb2);
                  tReceb.setValor(tReceb2.getValor().negative());
                  conjunto.inclui(tReceb);
                }
                else {
                  // The pending-form key is parsed again for every new receipt key, with the same
                  // fallback as in quantidades.
                  ChaveInteira chaveFormaPendente = null;
                  try {
                    chaveFormaPendente =
                        new ChaveInteira(Integer
                                         .parseInt(ParametrosGeraisPDV.getDescricao(
                        "FORMAS_RECEBIMENTO_PENDENTE").trim()));
                  }
                  catch (Exception ex) {
                    chaveFormaPendente = new ChaveInteira(740);
                  }

                  int formaAssociada = 0;
                  if (tReceb2.getFormaAssociada() instanceof ChaveInteira) {
                    formaAssociada = ( (ChaveInteira) tReceb2.
                                      getFormaAssociada()).getValor();
					}
                  // A pending-form receipt is checked only when its key is not yet in the general
                  // set; skipped receipts add neither a set entry nor anything to total.
                  if (formaAssociada == chaveFormaPendente.getValor()) {
						continue;
                  }
                  conjunto.inclui(tReceb2);
                  total = total.add(tReceb2.getValor());
                }
              }
            }
  				}
  				totalDescontoPlanos = totalDescontoPlanos.add(totalOperacao.getValorDescontos());
			}
			catch(ExcecaoObjetoInexistente e)
			{
				transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e, pdv.getEstadoMacroOperacao(), new String[]{getClass().getName()}, pdv.getNumeroTransacao(), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
				codigoMensagemGenerico = "ERRO18";

				throw new ExcecaoNaoLocal(e);
			}
			catch(ExcecaoObjetoJaExistente e)
			{
				transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Objeto j\u00e1 existente", e, pdv.getEstadoMacroOperacao(), new String[]{getClass().getName()}, pdv.getNumeroTransacao(), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
				codigoMensagemGenerico = "ERRO18";

				throw new ExcecaoNaoLocal(e);
			}

		}


		// The same sangrias set is passed for every group. A sangria for a form and currency is
		// therefore deducted from that form's line in each group where the form appears, and
		// fundoTroco likewise from form key 1 in each group.
		ret = formataLinhasPorRecebimentos(conjunto, fundoTroco, sangrias, ret, imp);

  		if(conjuntoCCB.tamanho() > 0)
  		{	
  			if (!reduzido) {
			  CSIDebug.println("MicImpFechamento::recebimentoPorForma::RecebimentosCCB");
			  ret.inclui("          ");
			  ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao(RECEB), tam));
			  ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao(PAGAMENTO_DE_CONTAS), tam));
  			}
  			
  			ret = formataLinhasPorRecebimentos(conjuntoCCB, fundoTroco, sangrias, ret, imp);
	  	}
  		if(conjuntoFinivest.tamanho() > 0)
  		{	
  			if (!reduzido) {
  			CSIDebug.println("MicImpFechamento::recebimentoPorForma::RecebimentosFinivest");
			  ret.inclui("          ");
			  ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao(RECEB), tam));
			  ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao("PDV613"), tam));
  			}
  			
  			ret = formataLinhasPorRecebimentos(conjuntoFinivest, fundoTroco, sangrias, ret, imp);
	  	}
		
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();

		ret.inclui("          ");
		// The closing line shows this method's own sum of receipt values, taken before the
		// fundoTroco and sangria deductions applied to the per-form lines.
		if(reduzido)
		{
			ret.inclui(formataLinha(imp, MensagensPDV.getDescricao(TOT_DE_RECEBIMENTOS), inter.numeroToString(total)));
		}
		else
		{
			ret.inclui(formataLinha(imp, MensagensPDV.getDescricao(TOTAL), inter.numeroToString(total)));
		}

		return ret;
	}


	/**
	 * Number of sangrias from the CMOS value totals. With totalDia it sums QUANTIDADE_DE_SANGRIAS
	 * over every operator; otherwise it looks up the current operator with the CMOS key
	 * differentiator. intValue drops any fraction, and an ExcecaoLocal in the lookup prints its
	 * stack trace and leaves 0.
	 */
	protected int  getNumeroSangrias(Componente componente, boolean totalDia)
	{
		int numero = 0;
    GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
    ConjuntoTotalValorOperador totaisValor = cmos.getConjuntoTotalValorOperador();
    TotalValorOperador totalValor = null;
    Enumeration enumTotais, enumTotOperacao;
    TotalValorOperacao totalValorOperacao = null;

    if(totalDia)
    {
      enumTotais = totaisValor.elementos();

      while(enumTotais.hasMoreElements())
      {
        totalValor = (TotalValorOperador) enumTotais.nextElement();
        enumTotOperacao = totalValor.getTotaisOperacoes().elementos();

        while(enumTotOperacao.hasMoreElements())
        {
          totalValorOperacao = (TotalValorOperacao) enumTotOperacao.nextElement();
          if(totalValorOperacao.getTipoDeOperacao().equals("QUANTIDADE_DE_SANGRIAS"))
          {
            numero = numero + totalValorOperacao.getValorOperacao().intValue();
          }
        }
      }
    }
    else
    {
      Usuario opTr = componente.getOperadorAtual();

      int diferenciador = cmos.getDiferenciadorChave();
      try
      {
        totalValor = (TotalValorOperador) totaisValor.buscaOtimizada(opTr.getChave(), diferenciador);
        totalValorOperacao = (TotalValorOperacao)totalValor.getTotaisOperacoes().buscaOtimizada(new ChaveString("QUANTIDADE_DE_SANGRIAS"));
      		numero = totalValorOperacao.getValorOperacao().intValue();
	  }
      catch(ExcecaoLocal e)
      {
		e.printStackTrace();
      }
    }

		return numero;
	}

	/**
	 * Counts customers as the sum of getNumeroCupons over all operations; a null set gives 0.
	 */
	protected int getNumeroTotalClientesDia(ConjuntoTotalOperacao totaisOperacoes) {
		int total = 0;
		if(totaisOperacoes !=null)
		{
			Enumeration enumeration = totaisOperacoes.elementos();
			while(enumeration.hasMoreElements()) {
				TotalOperacao totOperacao = (TotalOperacao)enumeration.nextElement();
				total += totOperacao.getNumeroCupons();
			}
		}
		CSIDebug.println(new StringBuffer().
                         append("MicImpFechamento.getNumeroTotalClientesDia()=").
                         append(total).toString());
		return total;
	}

	/**
	 * The "others" section. It shows the sangria and customer counts passed in, item
	 * cancellations, then cancellation values grouped by operation type. Last come fixed-label
	 * lines for contract reversal, sale annulment, return, exchange, personal loan and insurance
	 * indemnity. Each operation is classified by the first type it matches.
	 */
	protected final ConjuntoString outros(PDV pdv, Enumeration totaisOperacoes, Enumeration totais, int nroClientes, int qtdeSangrias)
	{
		ControladorPerifericos control = pdv.getPerifericos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
		ConjuntoString ret = new ConjuntoString();

		ret.inclui("          ");
		ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao(OUTROS), tam));

		TotalOperacao totalOperacao;
		int nroCuponsCanc = 0, nroItensCanc = 0;

		CSIBigDecimal valorItensCanc = new CSIBigDecimal("0.0"),
			totalCancelamentos;

		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();

        totalCancelamentos = cmos.getTotalCuponsCancelados();
        CSIDebug.println(new StringBuffer().
                         append("MicImpFechamento.outros: totalCancelamentos antes--> ").
                         append(totalCancelamentos).toString());

		CSIBigDecimal valorItensCancCCB = new CSIBigDecimal("0.0");
		CSIBigDecimal valorItensCancFinivest = new CSIBigDecimal("0.0");
    
    CSIBigDecimal valorCancPedidoCF = new CSIBigDecimal("0.0");
    CSIBigDecimal valorCancPedidoCNF = new CSIBigDecimal("0.0");
    CSIBigDecimal valorCancPagtoCrediario = CSIBigDecimal.ZERO;

    CSIBigDecimal valorAnulacaoVenda = CSIBigDecimal.ZERO;
    CSIBigDecimal valorEstornoContratoAvulso = CSIBigDecimal.ZERO;
    CSIBigDecimal valorDevolucaoVenda = CSIBigDecimal.ZERO;
    CSIBigDecimal valorTrocaVenda = CSIBigDecimal.ZERO;
    CSIBigDecimal valorEmprestimoPessoal = CSIBigDecimal.ZERO;
    CSIBigDecimal valorSeguroPrevidente = CSIBigDecimal.ZERO;
    
		while(totaisOperacoes.hasMoreElements())
		{
			totalOperacao = (TotalOperacao)totaisOperacoes.nextElement();
			// PAGAMENTO_CARTAO_PROPRIO, PAGAMENTO_TITULO and PAGAMENTO_CREDIARIO feed only their
			// own cancelled-item values, not the general item counts.
			if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_CARTAO_PROPRIO"))
			{
                valorItensCancFinivest = valorItensCancFinivest.
					add(totalOperacao.getValorItensCancelados());
			}
			else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_TITULO"))
			{
				valorItensCancCCB = valorItensCancCCB.add(totalOperacao.getValorItensCancelados());
			}
			else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_CREDIARIO"))
            {
              valorCancPagtoCrediario = valorCancPagtoCrediario.add(totalOperacao.getValorItensCancelados());
            }      
      else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("CANC_PEDIDO_CUPOM_FISCAL"))
      {
          // Cancelled orders are summed from their receipt values, not from cancelled-item fields,
          // and a null receipt set is skipped.
          if(totalOperacao.getTotaisRecebimentos() != null) {   
            Enumeration en = totalOperacao.getTotaisRecebimentos().elementos();
            while(en.hasMoreElements()) {
              TotalRecebimento tRec = (TotalRecebimento) en.nextElement();
              valorCancPedidoCF = valorCancPedidoCF.add(tRec.getValor());
            }          
          }
      }
      else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("CANC_PEDIDO_CUPOM_NAO_FISCAL"))
      {          
          if(totalOperacao.getTotaisRecebimentos() != null) {   
            Enumeration en = totalOperacao.getTotaisRecebimentos().elementos();
            while(en.hasMoreElements()) {
              TotalRecebimento tRec = (TotalRecebimento) en.nextElement();
              valorCancPedidoCNF = valorCancPedidoCNF.add(tRec.getValor());
            }          
          }
      }
			
      else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("ANULACAO_VENDA"))
      {
      	valorAnulacaoVenda=this.retornaValorPorTotalOperacao(totalOperacao);
      }
      else if(totalOperacao.getTipoDeOperacao().equals("CANCELAMENTO_VENDA_ONLINE"))
      {
        // CANCELAMENTO_VENDA_ONLINE is matched with case-sensitive equals and shares the ANULACAO
        // VENDA line.
        valorAnulacaoVenda=this.retornaValorPorTotalOperacao(totalOperacao);
      }
      else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS"))
      {
      	valorDevolucaoVenda=this.retornaValorPorTotalOperacao(totalOperacao);
      }
      else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCA"))
      {
      	valorTrocaVenda=this.retornaValorPorTotalOperacao(totalOperacao);
      }
      else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("CREDITO_PESSOAL"))
      {
      	valorEmprestimoPessoal=this.retornaValorPorTotalOperacao(totalOperacao);
      }

      else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("SEGURO_PREVIDENTE"))
      {
      	valorSeguroPrevidente=this.retornaValorPorTotalOperacao(totalOperacao);
      }
      else if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("ESTORNO_CONTRATO_AVULSO"))
      {
      	valorEstornoContratoAvulso=this.retornaValorPorTotalOperacao(totalOperacao);
      }
      else
			{            
				// Only types matched by none of the branches above feed the cancelled coupon and
				// item counts and the item value.
				nroCuponsCanc += totalOperacao.getNumeroCuponsCancelados();
				nroItensCanc += totalOperacao.getNumeroItensCancelados();
				valorItensCanc = valorItensCanc.add(totalOperacao.getValorItensCancelados());
			}

		}
    

		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();

		CSIBigDecimal cancelamentosTotais = totalCancelamentos.add(valorItensCanc);
		cancelamentosTotais = cancelamentosTotais.add(valorItensCancCCB);
		cancelamentosTotais = cancelamentosTotais.add(valorItensCancFinivest);
    cancelamentosTotais = cancelamentosTotais.add(valorCancPedidoCF);
    cancelamentosTotais = cancelamentosTotais.add(valorCancPedidoCNF);
    cancelamentosTotais = cancelamentosTotais.add(valorCancPagtoCrediario);

		ret.inclui(formataLinha(imp, MensagensPDV.getDescricao(QTDE_SANGRIAS), Integer.toString(qtdeSangrias)));
		ret.inclui(formataLinha(imp, MensagensPDV.getDescricao(NRO_CLIENTES), Integer.toString(nroClientes)));
		ret.inclui(formataLinha(imp, MensagensPDV.getDescricao(QTDE_IT_CANC), Integer.toString(nroItensCanc)));
		ret.inclui(formataLinha(imp, MensagensPDV.getDescricao(VAL_IT_CANC), inter.numeroToString(valorItensCanc)));
		ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("PDV615"), inter.numeroToString(valorItensCancCCB)));
		ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("PDV616"), inter.numeroToString(valorItensCancFinivest)));
    ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("IMP292"), inter.numeroToString(valorCancPagtoCrediario)));
    ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("IMP182"), inter.numeroToString(valorCancPedidoCF)));
    ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("IMP183"), inter.numeroToString(valorCancPedidoCNF)));
    ret.inclui("          ");
    
    ret.inclui(formataLinha(imp, "ESTORNO CONTRATO AVULSO", inter.numeroToString(valorEstornoContratoAvulso)));
    ret.inclui(formataLinha(imp, "ANULACAO VENDA", inter.numeroToString(valorAnulacaoVenda)));
    ret.inclui(formataLinha(imp, "DEVOLUCAO VENDA", inter.numeroToString(valorDevolucaoVenda)));
    ret.inclui(formataLinha(imp, "TROCA VENDA", inter.numeroToString(valorTrocaVenda)));
    ret.inclui(formataLinha(imp, "EMPRESTIMO PESSOAL", inter.numeroToString(valorEmprestimoPessoal)));
    ret.inclui(formataLinha(imp, "INDENIZ. SEG :", inter.numeroToString(valorSeguroPrevidente)));

		return ret;
	}

	protected final ConjuntoString outros(PDV pdv, Enumeration totaisOperacoes, Enumeration totais,
										 int nroClientes, int qtdeSangrias, int imprimirTotalDia)    {
            
        pdv.getPerifericos();
		ConjuntoString ret = new ConjuntoString();

		// Records which cancellation total was requested; the returned lines are those of the
		// five-argument outros, unchanged.
		tipoTotalCancImpresso = imprimirTotalDia;

        ret = this.outros(pdv, totaisOperacoes, totais, nroClientes, qtdeSangrias);

		return ret;
	}

	protected final ConjuntoString outros(PDV pdv, Enumeration totaisOperacoes, Enumeration totais,
							   int nroClientes, int qtdeSangrias, boolean imprimirGTs)
	{
		// Builds the usual section first and then appends the grand-total lines at its end.
		ConjuntoString linhas = outros(pdv, totaisOperacoes, totais, nroClientes, qtdeSangrias);
		GerenciadorCMOS cmos = (GerenciadorCMOS)pdv.getPerifericos().getCmos();
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		GerenciadorImpressoraPDV imp = pdv.getPerifericos().getGerenciadorImpressora();

		if( imprimirGTs )
		{
			try
			{
				// Both totals are read before any line is added, so a failure in either read adds
				// neither GT line; the error is only logged.
				CSIBigDecimal GTInicial = cmos.getGTinicialOperador();
				CSIBigDecimal GTFinal = imp.getLeituraTotalizadoresGlobais().getGrandeTotal();
				linhas.inclui( this.formataLinha( imp, MensagensPDV.getDescricao( "GT_INICIAL_OP" ), inter.numeroToString( GTInicial ) ) );
				linhas.inclui( this.formataLinha( imp, MensagensPDV.getDescricao( "GT_FINAL_OP" ), inter.numeroToString( GTFinal ) ) );
			}
			catch( Exception e )
			{
				CSIDebug.println( "MicImpFechamento::outros->nao foi possivel pegar o valor do GTFinal." );
			}
		}
		return linhas;
	}

	/**
	 * Reduced cancellation summary with no type filtering: every operation adds to the cancelled
	 * coupons, item count and item value, and the sangria count comes from the caller.
	 */
	protected final ConjuntoString outrosReduzido(PDV pdv, Enumeration totaisOperacoes, Enumeration totais, int nroClientes, int qtdeSangrias)
	{
		ControladorPerifericos control = pdv.getPerifericos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
		ConjuntoString ret = new ConjuntoString();
		TotalOperacao totalOperacao;
		int nroCuponsCanc = 0, nroItensCanc = 0;

		CSIBigDecimal valorItensCanc = new CSIBigDecimal("0.0"), totalCancelamentos;

		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

        totalCancelamentos = cmos.getTotalCuponsCancelados();


		while(totaisOperacoes.hasMoreElements())
		{
			totalOperacao = (TotalOperacao)totaisOperacoes.nextElement();
			nroCuponsCanc += totalOperacao.getNumeroCuponsCancelados();
			nroItensCanc += totalOperacao.getNumeroItensCancelados();
			valorItensCanc = valorItensCanc.add(totalOperacao.getValorItensCancelados());
		}

		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();

		ret.inclui(formataLinha(imp, MensagensPDV.getDescricao(QTDE_SANGRIAS), Integer.toString(qtdeSangrias)));
		ret.inclui(formataLinha(imp, MensagensPDV.getDescricao(NRO_CLIENTES), Integer.toString(nroClientes)));
		ret.inclui(formataLinha(imp, MensagensPDV.getDescricao(QTDE_IT_CANC), Integer.toString(nroItensCanc)));
		ret.inclui(formataLinha(imp, MensagensPDV.getDescricao(VAL_IT_CANC), inter.numeroToString(valorItensCanc)));
		ret.inclui(formataLinha(imp, MensagensPDV.getDescricao(VAL_TOT_CANC), inter.numeroToString(totalCancelamentos.add(valorItensCanc))));

		return ret;
	}


	/**
	 * Reset by both receipt-grouping methods and filled with operation discounts; read through
	 * getTotalDescontoPlanos.
	 */
	private CSIBigDecimal totalDescontoPlanos = CSIBigDecimal.ZERO;
	/**
	 * recebimentosEQtdesPorForma sets this to its printed total, while recebimentosPorForma resets
	 * it to zero.
	 */
	private CSIBigDecimal totalLiquido = CSIBigDecimal.ZERO;
	private static final String VALOR = "IMP88";

    /**
     * Orders TotalImposto records by their tax type text, gated by the pdv field like the other
     * comparators.
     */
    class ComparadorTotalImposto implements Comparator
    {
        public int compare(Object imposto1,Object imposto2)
        {
        	String i1 = "";
        	String i2 = "";

            if(pdv != null)
            {
              i1 = ((TotalImposto)imposto1).getTipoImposto();
              i2 = ((TotalImposto)imposto2).getTipoImposto();
            }
            return i1.compareTo(i2);
        }

        public boolean equals(TotalImposto totImposto)
        {
            return equals(totImposto);
        }
    }

	/**
	 * Financing-charge section: one line per charge record sorted by type, then a total of
	 * getValorBrutoEncargo. Types starting with "T" show the percentage after the ENCARGO label,
	 * and others show the type text. Example: charges of 10.00 and 5.50 give a total line of
	 * 15.50.
	 */
	protected final ConjuntoString encargosFinanciamento(PDV pdv, Enumeration totais, int tamanho) throws ExcecaoNaoLocal
    {
    	ControladorPerifericos control = pdv.getPerifericos();
 		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
		ConjuntoString ret = new ConjuntoString();

		ret.inclui("          ");
		ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao(TIT_ENCARGOS), tam));

		Object[] totsArray = null;
		TotalImposto total;
	  	CSIBigDecimal valorEncargo;
		CSIBigDecimal totalEncargos = CSIBigDecimal.ZERO;
		totsArray = Procedimentos.toArray(totais, tamanho);
		java.util.Arrays.sort(totsArray, new ComparadorTotalImposto());

    	for (int i=0; i < totsArray.length;)
    	{
    		total = (TotalImposto)totsArray[i];
            valorEncargo = total.getValorBrutoEncargo();
            totalEncargos = totalEncargos.add(valorEncargo);

            if (total.getTipoImposto().startsWith("T"))
            {
            	ret.inclui(formataLinha(imp,
  					MensagensPDV.getDescricao(ENCARGO) + " " + total.getValorPercentual() + "%",
  					inter.numeroToString(valorEncargo)));
            }
            else
            {
            	ret.inclui(formataLinha(imp,
  					MensagensPDV.getDescricao(ENCARGO) + " " + total.getTipoImposto(),
  					inter.numeroToString(valorEncargo)));
            }
            // The index advances at the end of the body; moving it earlier would pair the next
            // record's index with this record's line.
            i++;
    	}
		ret.inclui(formataLinha(imp, MensagensPDV.getDescricao(TOT_ENCARGOS), inter.numeroToString(totalEncargos)));
		CSIDebug.println(new StringBuffer().
                         append("MicImpFechamento.encargosFinanciamento - ret.tamanho() = ").
                         append(ret.tamanho()).toString());
		return ret;
	}

	/**
	 * Three-column line of tam characters: a description filled with dots to tam-19, ':', a
	 * 3-character quantity and a 15-character value. Width 48 gives 27 + 1 + 3 + 15 = 46. An empty
	 * description is filled with blanks and the colon is replaced by a blank, which produces the
	 * column-header row.
	 */
	protected final String formataLinha(GerenciadorImpressoraPDV imp, String descricao, String qtde, String valor)
	{
		int tam = imp.getTamanhoMaximoLinhaTexto()-2;
		char complemento = BRANCO;
		if(valor.charAt(0) == PONTO && valor.length() == 1)
		{
			complemento = PONTO;
		}

		String strValor = StringUtil.completaString(valor, 15, complemento, true);
		// The quantity uses the same fill character as the value, so a "." value also fills the
		// quantity column with dots.
		strValor = StringUtil.completaString(qtde, 3, complemento, true) + strValor;
		String strDescricao;
		String retorno;

		if(descricao.length() >= tam-18)
		{
			descricao = descricao.substring(0,(tam-18));
		}
		strDescricao = "";
		retorno = "";
		if(descricao.length() > 0)
		{
			strDescricao = StringUtil.completaString(descricao, tam-19,PONTO, false);
			retorno = new String(strDescricao + DOIS_PONTOS + strValor);
		}
		else
		{
			strDescricao = StringUtil.completaString(descricao, tam-19,BRANCO, false);
			retorno = new String(strDescricao + BRANCO + strValor);
		}

		return retorno;
	}

	protected CSIBigDecimal getTotalDescontoPlanos()
	{
		return totalDescontoPlanos;
	}

	protected CSIBigDecimal getTotalLiquido()
	{
		return totalLiquido;
	}


   /**
    * Prints the lists in array order, skipping a null array and any null or empty entry.
    */
   protected final void imprimeListas(Componente componente, ConjuntoString[] listas) throws ExcecaoNaoLocal, ExcecaoErroFiscal
  {
    Enumeration linhas = null;
    GerenciadorImpressoraPDV imp = componente.getPerifericos().getGerenciadorImpressora();
    ConjuntoString lista;
    if(listas != null){
      for (int i=0; i<listas.length; i++){
        lista = listas[i];
        if(lista != null && !lista.estaVazio()){
          linhas = lista.elementos();
          while(linhas.hasMoreElements()) {
            imp.imprimeTexto((String)linhas.nextElement());
          }
        }
      }
    }
  }

  /**
   * Like recebimentosPorForma but with quantities, and with no type filtering. Every operation's
   * default-currency receipts are merged by key, summing both value and quantity. Each non-zero
   * form prints its quantity and its value less fundoTroco and matching sangrias. The result is
   * also stored in totalLiquido.
   */
  protected final ConjuntoString recebimentosEQtdesPorForma(PDV pdv, Enumeration totaisOperacoes, CSIBigDecimal fundoTroco, ConjuntoTotalRecebimento sangrias, boolean reduzido) throws ExcecaoNaoLocal
  {

    ControladorPerifericos control = pdv.getPerifericos();
    GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
    int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
    ConjuntoString ret = new ConjuntoString();

    if(!reduzido)
    {
      ret.inclui("          ");
      ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao(RECEB), tam));
    }

    ConjuntoTotalRecebimento conjunto = new ConjuntoTotalRecebimento();
    Enumeration tReceb1;
    TotalOperacao totalOperacao = null;
    TotalRecebimento tReceb = new TotalRecebimento(), tReceb2;
    CSIBigDecimal total = new CSIBigDecimal("0");
    totalLiquido = CSIBigDecimal.ZERO;
    totalDescontoPlanos = CSIBigDecimal.ZERO;

    int tamanho = 0;
    Object[] totsArray = null;
    while(totaisOperacoes.hasMoreElements()){
      totalOperacao = (TotalOperacao)totaisOperacoes.nextElement();
      try{
        tReceb1 = totalOperacao.listaTotaisRecebimentos();
        tamanho = totalOperacao.getTotaisRecebimentos().tamanho();
        totsArray = Procedimentos.toArray(tReceb1, tamanho);
        java.util.Arrays.sort(totsArray, new ComparadorTotalRecebimento());

        for (int i=0; i < totsArray.length;) {
          tReceb2 = (TotalRecebimento)totsArray[i++];

          if (pdv.getConfiguracao().getMoedaPadrao().getChaveString().
              equals(tReceb2.getMoedaUtilizada())) {

            if(conjunto.consulta(tReceb2.getChave())){

              tReceb = new TotalRecebimento(conjunto.busca(tReceb2.getChave()));
              tReceb.setValor(tReceb.getValor().add(tReceb2.getValor()));
              tReceb.setQuantidade(tReceb.getQuantidade()+tReceb2.getQuantidade());
              conjunto.atualizaElemento(tReceb);
            }
            else
            {
              conjunto.inclui(tReceb2);
            }
          }
        }
        totalDescontoPlanos = totalDescontoPlanos.add(totalOperacao.getValorDescontos());
      } catch(ExcecaoObjetoInexistente e) {
        transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e, pdv.getEstadoMacroOperacao(), new String[]{getClass().getName()}, pdv.getNumeroTransacao(), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
        codigoMensagemGenerico = "ERRO18";
        throw new ExcecaoNaoLocal(e);
      } catch(ExcecaoObjetoJaExistente e) {
        transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Objeto j\u00e1 existente", e, pdv.getEstadoMacroOperacao(), new String[]{getClass().getName()}, pdv.getNumeroTransacao(), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
        codigoMensagemGenerico = "ERRO18";
        throw new ExcecaoNaoLocal(e);
      }
    }

    ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
    
    if(conjunto.tamanho() > 0)
    {
      tReceb1 = conjunto.elementos();
      String forma = null;
      String moeda = null;

      tamanho = conjunto.tamanho();
      totsArray = Procedimentos.toArray(tReceb1, tamanho);
      java.util.Arrays.sort(totsArray, new ComparadorTotalRecebimento());

      // The header row has an empty description, so formataLinha leaves out the colon and prints
      // only the QTDE and VALOR labels.
      if (totsArray.length > 0) {
        ret.inclui(formataLinha(imp,"",MensagensPDV.getDescricao(QTDE), MensagensPDV.getDescricao(VALOR)));
      }
      
      for (int i=0; i < totsArray.length;){
        tReceb = (TotalRecebimento)totsArray[i++];
        forma = pdv.buscaDescricaoForma(tReceb.getFormaAssociada());
		// Only default-currency receipts reach this set, so buscaNomeMoeda returns "" and each
		// description is the form name plus one blank.
		moeda = buscaNomeMoeda(tReceb.getMoedaUtilizada(), pdv);

          if (!tReceb.getValor().equals(
									  CSIBigDecimal.ZERO)) {

            CSIBigDecimal valorPorForma = tReceb.getValor();

            // Form key 1 has fundoTroco taken off its line, but the amount is added straight to
            // total, so the total still includes it.
            if (tReceb.getFormaAssociada().equals(new ChaveInteira(1))) {
              valorPorForma = valorPorForma.subtract(fundoTroco);
              total = total.add(fundoTroco);
			}


            CSIBigDecimal valorSangria = CSIBigDecimal.ZERO;
            Enumeration conjSangria = sangrias.elementos();
            while (conjSangria.hasMoreElements()) {
              TotalRecebimento totSangria = (TotalRecebimento) conjSangria.
                  nextElement();
              if (totSangria.getFormaAssociada().equals(tReceb.
                  getFormaAssociada()) &&
                  totSangria.getMoedaUtilizada().equals(tReceb.
                  getMoedaUtilizada())) {
                valorSangria = valorSangria.add(totSangria.getValor());
              }
            }


            CSIDebug.
                println(new StringBuffer().
                        append(
                            "MicImpFechamento.recebimentosEQtdesPorForma: valorSangria:").
                        append(valorSangria).toString());
            // Example: form 1 with 1000, fundoTroco 100 and a sangria of 300 prints 600; total
            // grows by 100 + 600 = 700.
            valorPorForma = valorPorForma.subtract(valorSangria);
								
            ret.inclui(formataLinha(imp, new StringBuffer().append(forma).append(" ").append(moeda).toString(), String.valueOf(tReceb.getQuantidade()), inter.numeroToString(valorPorForma)));
            total = total.add(valorPorForma);

          }
          else
          {
            CSIDebug.
                println(new StringBuffer().
                        append("MicImpFechamento.recebimentosEQtdesPorForma: Valor zero na forma ").
                        append(forma).toString());
          }

      }
    }

    // totalLiquido is the total printed below.
    totalLiquido = total;
    ret.inclui("          ");
    if(reduzido)
    {
      ret.inclui(formataLinha(imp, MensagensPDV.getDescricao(TOT_DE_RECEBIMENTOS), "", inter.numeroToString(total)));
    }
    else
    {
      ret.inclui(formataLinha(imp, MensagensPDV.getDescricao(TOTAL), "", inter.numeroToString(total)));
    }

    return ret;
  }

	/**
	 * Cancellation total for the current CMOS operator. It adds the VENDA_CUPOM_FISCAL value from
	 * the operator's cancellation totals to the cancelled-item value of each of that operator's
	 * operations. It needs a current operator in the CMOS.
	 */
	protected CSIBigDecimal recuperaTotalCancelamento(GerenciadorCMOS cmos) throws ExcecaoLocal
	{
	    CSIBigDecimal cancCupons = CSIBigDecimal.ZERO;

    ConjuntoTotalValorOperador totaisCanc = cmos.getConjuntoTotalCancelamentoOperador();

    TotalValorOperador totalCancelamento = (TotalValorOperador)totaisCanc.buscaOtimizada(cmos.getOperador().getChave(),cmos.getDiferenciadorChave());

		TotalValorOperacao totalCancelamentoOperacao = (TotalValorOperacao)totalCancelamento.getTotaisOperacoes().buscaOtimizada(new ChaveString("VENDA_CUPOM_FISCAL"));

		cancCupons = totalCancelamentoOperacao.getValorOperacao();
    CSIDebug.println(new StringBuffer().
                     append("MicImpFechamento.recuperaTotalCancelamento - cancCupons = ").
                     append(cancCupons).toString());

			CSIBigDecimal cancItens = CSIBigDecimal.ZERO;

		ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
			Enumeration enumeration;
			TotalOperador totalTr = totais.busca(cmos.getOperador().getChave(),cmos.getDiferenciadorChave());

			TotalOperacao totOperacao;
			for(enumeration = totalTr.listaTotaisOperacoes();enumeration.hasMoreElements();)
			{
				totOperacao = (TotalOperacao)enumeration.nextElement();
				cancItens = cancItens.add(totOperacao.getValorItensCancelados());
        }
    CSIDebug.println(new StringBuffer().
                     append("MicImpFechamento.recuperaTotalCancelamento - cancItens = ").
                     append(cancItens).toString());

				return cancCupons.add(cancItens);
	}



		/**
		 * Whole-day version: sums the VENDA_CUPOM_FISCAL cancellations of every operator and the
		 * cancelled-item values of every operator's operations. A null cancellation set
		 * contributes zero.
		 */
		protected CSIBigDecimal recuperaTotalCancelamentoDia(GerenciadorCMOS cmos) throws ExcecaoLocal
		{
			TotalValorOperador totalCancelamento;
			TotalValorOperacao totalCancelamentoOperacao;
			CSIBigDecimal cancCupons = CSIBigDecimal.ZERO;
	        Enumeration totaisCanc;

			if(cmos.getConjuntoTotalCancelamentoOperador() != null)
			{
				totaisCanc = cmos.getConjuntoTotalCancelamentoOperador().elementos();
				while(totaisCanc.hasMoreElements())
				{
					totalCancelamento = (TotalValorOperador)totaisCanc.nextElement();
					totalCancelamentoOperacao = (TotalValorOperacao)totalCancelamento.getTotaisOperacoes().buscaOtimizada(new ChaveString("VENDA_CUPOM_FISCAL"));
					cancCupons = cancCupons.add(totalCancelamentoOperacao.getValorOperacao());
				}
			}
	    CSIDebug.println(new StringBuffer().
                         append("MicImpFechamento.recuperaTotalCancelamento - cancCupons = ").
                         append(cancCupons).toString());

		CSIBigDecimal cancItens = CSIBigDecimal.ZERO;

		ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
			TotalOperador totalTr;
			Enumeration enumOperadores;
			Enumeration enumOperacoes;
			TotalOperacao totOperacao;

			for(enumOperadores = totais.elementos(); enumOperadores.hasMoreElements();)
			{
				totalTr = (TotalOperador)enumOperadores.nextElement();
				for(enumOperacoes = totalTr.listaTotaisOperacoes();enumOperacoes.hasMoreElements();)
				{
					totOperacao = (TotalOperacao)enumOperacoes.nextElement();
					cancItens = cancItens.add(totOperacao.getValorItensCancelados());
					}
			}
	    CSIDebug.println(new StringBuffer().
                         append("MicImpFechamento.recuperaTotalCancelamento - cancItens = ").
                         append(cancItens).toString());
			return cancCupons.add(cancItens);
	}


	/**
	 * Discount total of the current operator's VENDA_CUPOM_FISCAL entry, looked up with the CMOS
	 * key differentiator.
	 */
	protected CSIBigDecimal recuperaTotalDesconto(GerenciadorCMOS cmos) throws ExcecaoLocal
	{
		ConjuntoTotalValorOperador totaisDesc = cmos.getConjuntoTotalDescontoOperador();

		TotalValorOperador totalDesconto = (TotalValorOperador)totaisDesc.buscaOtimizada(cmos.getOperador().getChave(),cmos.getDiferenciadorChave());

		TotalValorOperacao totalDescontoOperacao = (TotalValorOperacao)totalDesconto.getTotaisOperacoes().buscaOtimizada(new ChaveString("VENDA_CUPOM_FISCAL"));

		CSIBigDecimal total = totalDescontoOperacao.getValorOperacao();

				return total;
	}

			/**
			 * Adds the VENDA_CUPOM_FISCAL discounts of every operator; a null discount set gives
			 * zero.
			 */
			protected CSIBigDecimal recuperaTotalDescontoDia(GerenciadorCMOS cmos) throws ExcecaoLocal
			{
				CSIBigDecimal retorno = CSIBigDecimal.ZERO;
				TotalValorOperador totalDesconto;
				TotalValorOperacao totalDescontoOperacao;

				if(cmos.getConjuntoTotalDescontoOperador() != null)
				{
					Enumeration totaisDesc = cmos.getConjuntoTotalDescontoOperador().elementos();
					while(totaisDesc.hasMoreElements())
					{
						totalDesconto = (TotalValorOperador)totaisDesc.nextElement();
						totalDescontoOperacao = (TotalValorOperacao)totalDesconto.getTotaisOperacoes().buscaOtimizada(new ChaveString("VENDA_CUPOM_FISCAL"));
						retorno = retorno.add(totalDescontoOperacao.getValorOperacao());
					}
				}
				return retorno;
	    }

  /**
   * Prints the four values exactly as given after a spacer line; no arithmetic is done, so the
   * caller must supply consistent net, cancellation, discount and gross totals.
   */
  protected final ConjuntoString totaisRelatorio(PDV pdv, CSIBigDecimal totLiquido, CSIBigDecimal totCancelamento, CSIBigDecimal totDesconto, CSIBigDecimal totBruto)
  {
    ConjuntoString linhas = new ConjuntoString();
    GerenciadorCMOS cmos = (GerenciadorCMOS)pdv.getPerifericos().getCmos();
    ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
    GerenciadorImpressoraPDV imp = pdv.getPerifericos().getGerenciadorImpressora();

    linhas.inclui(" ");
    linhas.inclui(formataLinha(imp, MensagensPDV.getDescricao(TOT_LIQUIDO), inter.numeroToString(totLiquido)));
    linhas.inclui(formataLinha(imp, MensagensPDV.getDescricao(TOT_CANCELAMENTOS), inter.numeroToString(totCancelamento)));
    linhas.inclui(formataLinha(imp, MensagensPDV.getDescricao(TOT_DESCONTOS), inter.numeroToString(totDesconto)));
    linhas.inclui(formataLinha(imp, MensagensPDV.getDescricao(TOT_BRUTO), inter.numeroToString(totBruto)));

    return linhas;
  }
	  
  /**
   * Running sangria total shared between sections: the five-argument sangriasPorForma replaces it,
   * the seven-argument version adds to it across calls on the same instance, and
   * sangriasPorFormaCCB reads it into its TOTAL.
   */
  protected CSIBigDecimal totalSangriaCupomFiscal = CSIBigDecimal.ZERO;

	protected final ConjuntoString sangriasPorFormaCCB(PDV pdv, Enumeration totalOperador, Enumeration totaisSangrias, int tamanho) throws ExcecaoNaoLocal
	{
		// Full layout, with TOTAL and SALDO lines.
		return sangriasPorFormaCCB(pdv, totalOperador, totaisSangrias, tamanho, false);
	}

	/**
	 * Lists the given sangrias, then prints a TOTAL that also includes totalSangriaCupomFiscal, so
	 * it must run after sangriasPorForma. Full mode adds SALDO = totalRecebimentos(totalOperador)
	 * minus that TOTAL. Example: net receipts 1000, earlier sangrias 300 and these 200 give TOTAL
	 * 500 and SALDO 500.
	 */
	protected final ConjuntoString sangriasPorFormaCCB(PDV pdv, Enumeration totalOperador, Enumeration totaisSangrias, int tamanho, boolean reduzido) throws ExcecaoNaoLocal
	{
		ControladorPerifericos control = pdv.getPerifericos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
		ConjuntoString ret = new ConjuntoString();

		if(!reduzido)
		{
			ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao(SANGRIAS), tam));
			ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao(PAGAMENTO_DE_CONTAS), tam));
		}

		ConjuntoTotalRecebimento cjSangria = new ConjuntoTotalRecebimento();

		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();

		TotalRecebimento totalSangria = null;
		CSIBigDecimal total = new CSIBigDecimal("0");

		String forma = null, moeda = null;

		Object[] totsArray = Procedimentos.toArray(totaisSangrias, tamanho);
		java.util.Arrays.sort(totsArray, new ComparadorTotalRecebimento());

		for (int i=0; i < totsArray.length;)
		{
            totalSangria = (TotalRecebimento)totsArray[i++];

			forma = pdv.buscaDescricaoForma(totalSangria.getFormaAssociada());

			moeda = buscaNomeMoeda(totalSangria.getMoedaUtilizada(), pdv);

			String linha = "";
			if (reduzido) {
				linha = new StringBuffer().append(MensagensPDV.getDescricao(SANG)).append(forma).append(" ").append(moeda).toString();
			} else {
				linha = new StringBuffer().append(forma).append(" ").append(moeda).toString();
			}

			ret.inclui(formataLinha(imp, linha, inter.numeroToString(totalSangria.getValor())));
			total = total.add(totalSangria.getValor());
		}
    ret.inclui("          ");
    total = total.add(this.totalSangriaCupomFiscal);
    ret.inclui(formataLinha(imp, MensagensPDV.getDescricao(TOTAL), inter.numeroToString(total)));

    if (!reduzido) {
      ret.inclui("          ");
      ret.inclui(formataLinha(imp, MensagensPDV.getDescricao(SALDO),
                              inter.numeroToString(totalRecebimentos(
          totalOperador, pdv).subtract(total))));
    }

		return ret;
	}


  /**
   * Values for the tipoSangria argument of the seven-argument sangriasPorForma, which choose the
   * section subtitle.
   */
  protected static int SANGRIA_CCB = 1;
  protected static int SANGRIA_FINIVEST = 2;
  protected static int SANGRIA_VENDA_FISCAL = 0;

  /**
   * Appends one line per form to ret and returns that same set. Pending-form and zero-valued
   * entries are skipped. Form key 1 has fundoTroco deducted, and every entry has the summed
   * sangrias with the same form and currency deducted. It reads the pdv field, so that field must
   * be set.
   */
  protected ConjuntoString formataLinhasPorRecebimentos(ConjuntoTotalRecebimento conjunto, CSIBigDecimal fundoTroco, ConjuntoTotalRecebimento sangrias, ConjuntoString ret, GerenciadorImpressoraPDV imp) throws ExcecaoNaoLocal {

    Enumeration tReceb1;
    Object[] totsArray = null;
    
    TotalRecebimento tReceb = new TotalRecebimento();    
    int tamanho = 0;
    CSIBigDecimal total = new CSIBigDecimal("0");
    ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();

        if(conjunto.tamanho() > 0)
        {
          tReceb1 = conjunto.elementos();
          String forma = null;
          String moeda = null;

          tamanho = conjunto.tamanho();

          totsArray = Procedimentos.toArray(tReceb1, tamanho);
          java.util.Arrays.sort(totsArray, new ComparadorTotalRecebimento());

          ChaveInteira chaveFormaPendente = null;
          try {
            chaveFormaPendente =
                new ChaveInteira(Integer
                                 .parseInt(ParametrosGeraisPDV.getDescricao(
                "FORMAS_RECEBIMENTO_PENDENTE").trim()));
          }
          catch (Exception ex) {
            chaveFormaPendente = new ChaveInteira(740);
          }

          for (int i = 0; i < totsArray.length; ) {
            tReceb = (TotalRecebimento) totsArray[i++];

            int formaAssociada = 0;
            if (tReceb.getFormaAssociada() instanceof ChaveInteira) {
              formaAssociada = ( (ChaveInteira) tReceb.getFormaAssociada()).
                  getValor();
        }
            if(formaAssociada == chaveFormaPendente.getValor()) {
              continue;
            }

		    forma = pdv.buscaDescricaoForma(tReceb.getFormaAssociada());
		    moeda = buscaNomeMoeda(tReceb.getMoedaUtilizada(), pdv);

            if (!tReceb.getValor().equals(
                                      CSIBigDecimal.ZERO)) {

            CSIBigDecimal valorPorForma = tReceb.getValor();

            // Example: form 1 with 800, fundoTroco 100 and sangrias of 250 prints 450.
            if (tReceb.getFormaAssociada().equals(new ChaveInteira(1))) {
              valorPorForma = valorPorForma.subtract(fundoTroco);
              total = total.add(fundoTroco);
            }



            CSIBigDecimal valorSangria = CSIBigDecimal.ZERO;
            Enumeration conjSangria = sangrias.elementos();
            while (conjSangria.hasMoreElements()) {
              TotalRecebimento totSangria = (TotalRecebimento) conjSangria.
                  nextElement();
              if (totSangria.getFormaAssociada().equals(tReceb.
                  getFormaAssociada()) &&
                  totSangria.getMoedaUtilizada().equals(tReceb.
                  getMoedaUtilizada())) {
                valorSangria = valorSangria.add(totSangria.getValor());
              }
            }
            CSIDebug.println(new StringBuffer().
                             append("MicImpFechamento.recebimentosPorForma: valorSangria:").
                             append(valorSangria).toString());

            valorPorForma = valorPorForma.subtract(valorSangria);
            ret.inclui(formataLinha(imp, new StringBuffer().append(forma).append(" ").append(moeda).toString(), inter.numeroToString(valorPorForma)));
            total = total.add(valorPorForma);

          }
              else
              {
                CSIDebug.
                    println(new StringBuffer().
                            append("MicImpFechamento.recebimentosPorForma: Valor zero na forma ").
                            append(forma).toString());
              }

        }
		}

		return ret;
  }

	protected final void imprimeListas(Componente componente, ConjuntoString linhasPagtos, ConjuntoString linhasPagtosDetalhe, ConjuntoString linhasRecebimentos, ConjuntoString linhasSangriasReceb, ConjuntoString linhasSangriasRecebCCB, ConjuntoString linhasSangriasRecebFinivest, ConjuntoString linhasQtdes, ConjuntoString linhasFidelizacao, ConjuntoString linhasOutros, ConjuntoString linhasOutrasMoedas, String linha) throws ExcecaoNaoLocal, ExcecaoErroFiscal
	{
		// Passes an empty linhaMfd, so two empty lines are printed before the caller's line.
		imprimeListas(componente, linhasPagtos, linhasPagtosDetalhe, linhasRecebimentos, linhasSangriasReceb, linhasSangriasRecebCCB, linhasSangriasRecebFinivest, linhasQtdes, linhasFidelizacao, linhasOutros, linhasOutrasMoedas, linha, "");
	}

	/**
	 * Same print order as the ten-list version, with the two extra sangria lists after the main
	 * sangrias and linhaMfd printed before the blank line. All lists must be non-null.
	 */
	protected final void imprimeListas(Componente componente, ConjuntoString linhasPagtos, ConjuntoString linhasPagtosDetalhe, ConjuntoString linhasRecebimentos, ConjuntoString linhasSangriasReceb, ConjuntoString linhasSangriasRecebCCB, ConjuntoString linhasSangriasRecebFinivest, ConjuntoString linhasQtdes, ConjuntoString linhasFidelizacao, ConjuntoString linhasOutros, ConjuntoString linhasOutrasMoedas, String linha, String linhaMfd) throws ExcecaoNaoLocal, ExcecaoErroFiscal
	{
		Enumeration linhas = null;
		GerenciadorImpressoraPDV imp = componente.getPerifericos().getGerenciadorImpressora();

		linhas = linhasPagtos.elementos();
		while(linhas.hasMoreElements())
		{
			imp.imprimeTexto((String)linhas.nextElement());
		}

		if(!linhasPagtosDetalhe.estaVazio())
		{
      linhas = linhasPagtosDetalhe.elementos();
      while(linhas.hasMoreElements())
      {
        imp.imprimeTexto((String)linhas.nextElement());
      }  
		}

		linhas = linhasRecebimentos.elementos();
		while(linhas.hasMoreElements())
		{
			imp.imprimeTexto((String)linhas.nextElement());
		}
		
		if(!linhasOutrasMoedas.estaVazio()) {
		  linhas = linhasOutrasMoedas.elementos();
		  while (linhas.hasMoreElements()) {
        imp.imprimeTexto((String)linhas.nextElement());
      }
		}

		linhas = linhasSangriasReceb.elementos();
		while(linhas.hasMoreElements())
		{
			imp.imprimeTexto((String)linhas.nextElement());
		}

		linhas = linhasSangriasRecebCCB.elementos();
		while(linhas.hasMoreElements())
		{
			imp.imprimeTexto((String)linhas.nextElement());
		}

		linhas = linhasSangriasRecebFinivest.elementos();
		while(linhas.hasMoreElements())
		{
			imp.imprimeTexto((String)linhas.nextElement());
		}

		linhas = linhasQtdes.elementos();
		while(linhas.hasMoreElements())
		{
			imp.imprimeTexto((String)linhas.nextElement());
		}

		linhas = linhasFidelizacao.elementos();
		while(linhas.hasMoreElements())
		{
			imp.imprimeTexto((String)linhas.nextElement());
		}

		linhas = linhasOutros.elementos();
		while(linhas.hasMoreElements())
		{
			imp.imprimeTexto((String)linhas.nextElement());
		}

		imp.imprimeTexto(linhaMfd);
		imp.imprimeTexto("");
		imp.imprimeTexto(linha);

		String epOnLine = MensagensPDV.getDescricao("PDV265");
		if((!componente.getStatusUploadServer()))
		{
			epOnLine = MensagensPDV.getDescricao("PDV266");
		}

		while(epOnLine.length() < imp.getTamanhoMaximoLinhaTexto()) {
      epOnLine += " ";
    }
		imp.imprimeTexto(epOnLine);
	}

	/**
	 * Sangria lines with a subtitle chosen by tipoSangria: 0 receipts, 1 bill payments, 2 the
	 * PDV613 label, and any other value no subtitle. The sum is added to totalSangriaCupomFiscal.
	 * With adicionaTotal, the TOTAL shows only this call's sum, while SALDO subtracts the
	 * accumulated total from totalRecebimentos.
	 */
	protected final ConjuntoString sangriasPorForma(PDV pdv, Enumeration totalOperador, Enumeration totaisSangrias, int tamanho, boolean reduzido, int tipoSangria, boolean adicionaTotal) throws ExcecaoNaoLocal
	{
		ControladorPerifericos control = pdv.getPerifericos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
		ConjuntoString ret = new ConjuntoString();

		if(!reduzido)
		{
			ret.inclui("          ");
			ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao(SANGRIAS), tam));
			ret.inclui("          ");
			if (tipoSangria == SANGRIA_VENDA_FISCAL) {
				ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao(RECEB), tam));
			} else if(tipoSangria == SANGRIA_CCB)	{			
	        	ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao(PAGAMENTO_DE_CONTAS), tam));
			}
	        else if (tipoSangria == SANGRIA_FINIVEST)
	        {			
	        	ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao("PDV613"), tam));
	        }
		}

		ConjuntoTotalRecebimento cjSangria = new ConjuntoTotalRecebimento();

		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();

		TotalRecebimento totalSangria = null;
		CSIBigDecimal total = new CSIBigDecimal("0");
		String forma = null, moeda = null;

		Object[] totsArray = Procedimentos.toArray(totaisSangrias, tamanho);
		java.util.Arrays.sort(totsArray, new ComparadorTotalRecebimento());

		for (int i=0; i < totsArray.length;)
		{
            totalSangria = (TotalRecebimento)totsArray[i++];

			forma = pdv.buscaDescricaoForma(totalSangria.getFormaAssociada());

			moeda = buscaNomeMoeda(totalSangria.getMoedaUtilizada(), pdv);

			String linha = "";
			if (reduzido) {
				linha = new StringBuffer().append(MensagensPDV.getDescricao(SANG)).append(forma).append(" ").append(moeda).toString();
			} else {
				linha = new StringBuffer().append(forma).append(" ").append(moeda).toString();				
			}

			ret.inclui(formataLinha(imp, linha, inter.numeroToString(totalSangria.getValor())));
			total = total.add(totalSangria.getValor());
		}

		totalSangriaCupomFiscal = totalSangriaCupomFiscal.add(total);
	    CSIDebug.
              println(new StringBuffer().
                      append("MicImpFechamento::sangriasPorForma::valor - ").
                      append(totalSangriaCupomFiscal).toString());
		// Example: a first call with 300 and a second with 200 and adicionaTotal print TOTAL 200
		// and, with receipts of 1000, SALDO 500.
		if (adicionaTotal) {
		    ret.inclui("          ");
    		ret.inclui(formataLinha(imp, MensagensPDV.getDescricao(TOTAL), inter.numeroToString(total)));

		    if (!reduzido) {
		      ret.inclui("          ");
		      ret.inclui(formataLinha(imp, MensagensPDV.getDescricao(SALDO),
		                              inter.numeroToString(totalRecebimentos(
		          totalOperador, pdv).subtract(totalSangriaCupomFiscal))));
		    }
	    }
		return ret;
	}


	/**
	 * Sums the receipt values of one operation in every currency; sorting does not change the sum.
	 */
	private CSIBigDecimal  retornaValorPorTotalOperacao(TotalOperacao totalOperacao) {

		 TotalRecebimento tReceb = new TotalRecebimento();
	      Enumeration tReceb1;
	      TotalRecebimento tReceb2;
		      tReceb1 = totalOperacao.listaTotaisRecebimentos();
	      int tamanho = totalOperacao.getTotaisRecebimentos().tamanho();
	      Object[] totsArray = Procedimentos.toArray(tReceb1, tamanho);
	      java.util.Arrays.sort(totsArray, new ComparadorTotalRecebimento());

	      for (int i = 0; i < totsArray.length; ) {
	      	tReceb2 = (TotalRecebimento) totsArray[i++];
	        tReceb.setValor(tReceb.getValor().add(tReceb2.getValor()));

	      }

	      CSIBigDecimal valorImpresso = tReceb.getValor();
	      return valorImpresso;
	}
	
	
	/**
	 * True for exactly ten operation type codes that take money out of the till. It is used to
	 * subtract them in totalRecebimentos and to skip them in the payment and receipt sections.
	 * Matching is case-sensitive, unlike most type checks here, and the argument must not be null.
	 */
	public boolean verificaNaturezaOperacaoSaidaCaixa(String tipoOperacao) {
  
    if ((tipoOperacao.equals("CANC_PEDIDO_CUPOM_FISCAL")) || (tipoOperacao.equals("CANC_PEDIDO_CUPOM_NAO_FISCAL")) ||
        (tipoOperacao.equals("ANULACAO_VENDA")) || (tipoOperacao.equals("CANCELAMENTO_VENDA_ONLINE")) ||
        (tipoOperacao.equals("PAGTO_ADIANTAMENTO")) || (tipoOperacao.equals("DEVOLUCAO_MERCADORIAS")) ||
        (tipoOperacao.equals("CREDITO_PESSOAL")) || (tipoOperacao.equals("TROCA")) || (tipoOperacao.equals("ESTORNO_CONTRATO_AVULSO")) ||
        (tipoOperacao.equals("SEGURO_PREVIDENTE"))) {
      return true;
    }
    return false;
  }
	
}
