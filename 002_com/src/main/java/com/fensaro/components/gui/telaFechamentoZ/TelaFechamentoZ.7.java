/*
 * Sets up every caption, list and table of the Fechamento Z screen in one method,
 * inicializaInternacionalizacao, which looks texts up by key through getConstantes().busca. It
 * then loads the combo boxes from the parallel description and code arrays held as fields, derives
 * the first tax's percentage from its description, and builds column titles and formatting queues
 * for the payment, sangria and tax tables. Each table then gets the client's number format and is
 * linked to its input bean and, for payments and sangria, a total bean. Many lookups sit in their
 * own try block, so a failing key leaves only that caption unset.
 */
package com.fensaro.components.gui.telaFechamentoZ;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Vector;

/** 
 * Esta classe implementa a tela de Fechamento Z, herda de CSIManutencaoCadastro
 */ 
public class TelaFechamentoZ extends CSIManutencaoCadastro {
	/**
	 * Form codes and their descriptions form a pair passed as (descriptions, codes) to
	 * atualizaLista for both the payment and sangria combos; both start null.
	 */
	private String[] codigosFormas = null;
    private String[] descricoesFormas = null;
	/**
	 * Relative base path handed to the screen and to eight counter beans for their button images;
	 * static and not final.
	 */
	private static String CAMINHO_BASE_DEF = "file://./";
    /**
     * Payment type codes and descriptions, passed together to the payment bean's type combo after
     * inicializaComboTiposPagamento runs.
     */
    private String[] codigosTiposPagamento = null;
    private String[] descricoesTiposPagamento = null;
    /**
     * Tax codes and descriptions; the first description is also parsed for the percentage shown in
     * the tax bean.
     */
    private String[] codigosImpostos = null;
    private String[] descricoesImpostos = null;
	
	/**
	 * Método que invoca os diversos componentes genéricos e de negócio, definindo parâmetros de tabela
	 * e a interface dos mesmos componentes.
	 */	           
	public void inicializaInternacionalizacao() throws ExcecaoOperacaoNaoRealizada
	{
		// Placeholders that are overwritten with "1" to "6" and then with looked-up titles before
		// they are read.
		String titu1 = "";
		String titu2 = "";
		String titu3 = "";
		String titu4 = "";
		String titu5 = "";
		String titu6 = "";
		// Column titles for the payment and sangria tables, in the order form, value, quantity.
		Vector titulos = new Vector();
		try
		{
			// When a lookup throws ExcecaoObjetoInexistente, setText is skipped, so the component
			// keeps whatever text it had.
			getFrameFechamentoZ().setTitle(getConstantes().busca("TITULO_BROWSER_FECHAMENTOZ"));
		}
		catch (ExcecaoObjetoInexistente e){}
		try
		{
			getlblLoja().setText(getConstantes().busca("FECHAMENTOZ_LABEL_LOJA"));
		}
		catch(ExcecaoObjetoInexistente e){}
		try
		{
			getlblData().setText(getConstantes().busca("FECHAMENTOZ_LABEL_DATA"));
		}
		catch(ExcecaoObjetoInexistente e){}
		try
		{
			getlblPDV().setText(getConstantes().busca("FECHAMENTOZ_LABEL_PDV"));
		}
		catch(ExcecaoObjetoInexistente e){}
		try
		{
			getlbDataUltimaAlteracao().setText( getConstantes().busca("LB_ULTIMA_ALTERACAO"));
		}
		catch (ExcecaoObjetoInexistente e1) {}
		try
		{
			getlbMensagemAlteracao().setText( getConstantes().busca("TRANS_ALTERADA_RETAGUARDA"));
		}
		catch (ExcecaoObjetoInexistente e1) {}
		try
		{
			getlblAutorizador().setText(getConstantes().busca("FECHAMENTOZ_LABEL_AUTORIZADOR"));
		}
		catch(ExcecaoObjetoInexistente e){}
		try
		{
			getlblTroco().setText(getConstantes().busca("FECHAMENTOZ_LABEL_FUNDOTROCO"));
		}
		catch(ExcecaoObjetoInexistente e){}
		try
		{
			getlblTotalClientes().setText(getConstantes().busca("FECHAMENTOZ_LABEL_TOTALCLIENTES"));
		}
		catch (ExcecaoObjetoInexistente e2){}
        try
        {
            // All five tab titles share one try, so a failed key here leaves that tab and every
            // later tab untitled, while earlier tabs keep their new titles.
            getJTabbedPane1().setTitleAt(0,getConstantes().busca("FECHAMENTOZ_PANEL_PAGAMENTOS"));
            getJTabbedPane1().setTitleAt(1,getConstantes().busca("FECHAMENTOZ_PANEL_SANGRIAS"));
            getJTabbedPane1().setTitleAt(2,getConstantes().busca("FECHAMENTOZ_PANEL_IMPOSTOS"));
            getJTabbedPane1().setTitleAt(3,getConstantes().busca("FECHAMENTOZ_PANEL_DADOSFISCAIS"));
            getJTabbedPane1().setTitleAt(4,getConstantes().busca("FECHAMENTOZ_PANEL_OUTROS"));
        }
        catch (ExcecaoObjetoInexistente e2){}
        
		try
		{
			getbeanFormaRecebimento().getlblTipoPagamento().setText(getConstantes().busca("FECHAMENTOZ_LABEL_TIPOPAGAMENTO"));
		}
		catch (ExcecaoObjetoInexistente e3){}
		try
		{
			// Both beans get the same three captions for form, quantity and value.
			getbeanFormaRecebimento().internacionaliza(getConstantes().busca("FECHAMENTOZ_LABEL_FORMARECEBIMENTO"),getConstantes().busca("FECHAMENTOZ_LABEL_QUANTIDADE"),getConstantes().busca("FECHAMENTOZ_LABEL_VALOR"));
		}
		catch (ExcecaoObjetoInexistente e4){}

		try
		{
			getbeanFormaRecebimentoSangria().internacionaliza(getConstantes().busca("FECHAMENTOZ_LABEL_FORMARECEBIMENTO"),getConstantes().busca("FECHAMENTOZ_LABEL_QUANTIDADE"),getConstantes().busca("FECHAMENTOZ_LABEL_VALOR"));
		}
		catch (ExcecaoObjetoInexistente e4){}

        // Runs before the combo boxes below read the payment type, tax and form arrays.
        inicializaComboTiposPagamento();
        
	    	try
		    {
	    		// An ExcecaoListasInconsistentes from this call is swallowed, leaving the type
	    		// combo as it was.
	    		getbeanFormaRecebimento().getcmbTipoPagamento().atualizaLista(this.descricoesTiposPagamento,this.codigosTiposPagamento);
		    }
	    	catch (ExcecaoListasInconsistentes e)
		    {
		    }
	    	
	    	
	    	try
	    	{
	    		// The tax combo is loaded first; if this throws, the percentage parsing that
	    		// follows in the same try is skipped.
	    		getbeanImpostos().getcmbtipoImposto().atualizaLista(this.descricoesImpostos,this.codigosImpostos);
	    		int valor= 0;
	    		int valor2= 0;
	    		// Positions of the last "-" and last "%" in the first tax description; lastIndexOf
	    		// returns -1 when the character is absent.
	    		valor = this.descricoesImpostos[0].toString().lastIndexOf("-");
	    		valor2 = this.descricoesImpostos[0].toString().lastIndexOf("%");
	    		String teste = "";
	    		CSIDebug.println("valor :"+valor);
	    		// If either mark is absent, the percentage field shows the value of "0" instead of
	    		// parsing the text.
	    		if (valor==-1 || valor2==-1){
	    			teste = "0";
	    			CSIBigDecimal valorImposto= new  CSIBigDecimal (teste);
	    			getbeanImpostos().getpercentual().setText(valorImposto.toString());
	    		}
	    		else {
	    			// percentual entre o último "-" e o último "%" da descrição do primeiro imposto
	    			teste = this.descricoesImpostos[0].toString().substring(valor+1,valor2);	    			
	    			// Example: "ICMS-17,5%" gives "-" at index 4 and "%" at 9, so substring(5,9)
	    			// is "17,5", which becomes "17.5" before conversion.
	    			teste = teste.replace(',','.');
	    			CSIBigDecimal valorImposto= new  CSIBigDecimal (teste);
	    			getbeanImpostos().getpercentual().setText(valorImposto.toString());
	    		}
	    	}
	    	catch (ExcecaoListasInconsistentes e)
	    	{
	    	}
	    	
	     
	    	try
		    {
		    	// Unlike the combos above, this catch also reports any other Exception by printing
		    	// its stack trace.
		    	getbeanFormaRecebimento().getcmbFormaRecebimento().atualizaLista(this.descricoesFormas,this.codigosFormas);
		    }
		    catch (ExcecaoListasInconsistentes ex)
		    {
		    	ex.printStackTrace();
		    }
	    	catch (Exception e)
		    {
		    	e.printStackTrace();
		    }
	    	
			try
		    {
	    		// The sangria combo is loaded from the same form arrays as the payment combo.
	    		getbeanFormaRecebimentoSangria().getcmbFormaRecebimento().atualizaLista(this.descricoesFormas,this.codigosFormas);
		    }
		    catch (ExcecaoListasInconsistentes ex)
		    {
		    	ex.printStackTrace();
		    }
	    	catch (Exception e)
		    {
		    	e.printStackTrace();
		    }
		    
		// Fallback titles "1" to "3" remain whenever the matching lookup throws.
		String tit1 = "1";
		String tit2 = "2";
		String tit3 = "3";
		try{
			tit1 = getConstantes().busca("FECHAMENTOZ_LB_TIT_FORMA");
		}catch (ExcecaoObjetoInexistente e3){}
		try{
			tit2 = getConstantes().busca("FECHAMENTOZ_LB_TIT_VALOR");
		}catch (ExcecaoObjetoInexistente e3){}
		try{
			tit3 = getConstantes().busca("FECHAMENTOZ_LB_TIT_QUANT");
		}catch (ExcecaoObjetoInexistente e3){}
			
		titulos.add(tit1);
		titulos.add(tit2);
		titulos.add(tit3);
		
		// The same Vector instance is handed to both beans.
		getbeanFormaRecebimento().setTitulosColunas(titulos);
	    getbeanFormaRecebimentoSangria().setTitulosColunas(titulos);
	   
		
	    // One formatting entry per column, in the same order as the titles: width 35 with
	    // alignment code 0 for the form, then width 10 with alignment code 2 for value and
	    // quantity.
	    ParametrosFormatacao p1 = new ParametrosFormatacao();
		ParametrosFormatacao p2 = new ParametrosFormatacao();
		ParametrosFormatacao p3 = new ParametrosFormatacao();
		
	    // Each setter is wrapped alone, so an ExcecaoDadoInvalido skips only that one setting.
	    try{ p1.setLarguraColuna(35);}
	    catch(ExcecaoDadoInvalido de){}
	    try{ p1.setTituloColuna(tit1);}
		catch(ExcecaoDadoInvalido de){}
		try{ p1.setAlinhamento(0);}
	    catch(ExcecaoDadoInvalido de){}
	  
		try{ p2.setLarguraColuna(10);}
		catch(ExcecaoDadoInvalido de){}
		try{ p2.setTituloColuna(tit2);}
		catch(ExcecaoDadoInvalido de){}
		try{ p2.setAlinhamento(2);}
		catch(ExcecaoDadoInvalido de){}
	   	
		try{ p3.setLarguraColuna(10);}
		catch(ExcecaoDadoInvalido de){}
		try{ p3.setTituloColuna(tit3);}
		catch(ExcecaoDadoInvalido de){}
		try{ p3.setAlinhamento(2);}
		catch(ExcecaoDadoInvalido de){}

	
		// The queue order must match the title order, because entry one formats column one and so
		// on.
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		try{ fila.incluiParametros(p1);}
		catch(ExcecaoDadoInvalido de){}
		try{ fila.incluiParametros(p2);}
		catch(ExcecaoDadoInvalido de){}
		try{ fila.incluiParametros(p3);}
		catch(ExcecaoDadoInvalido de){}

				
		// The same queue object goes to both the payment table and the sangria table.
		getgenericFormaRecebimento().setParametrosColunas(fila);
		getgenericFormaRecebimentoSangria().setParametrosColunas(fila);
				
		
		
		// Six tax column titles: tax, gross value, gross with charges, net value, net with charges
		// and percentage, with "1" to "6" kept when a lookup fails.
		Vector titulos1 = new Vector();
		 titu1 = "1";
		 titu2 = "2";
		 titu3 = "3";
		 titu4 = "4";
		 titu5 = "5";
		 titu6 = "6";
		try{
			titu1 = getConstantes().busca("FECHAMENTOZ_LB_TIT_IMPOSTO");
		}catch (ExcecaoObjetoInexistente e3){}
		try{
			titu2 = getConstantes().busca("FECHAMENTOZ_LB_TIT_VALORBRUTO");
		}catch (ExcecaoObjetoInexistente e3){}
		try{
			titu3 = getConstantes().busca("FECHAMENTOZ_LB_TIT_VALORBRUTOENCARGOS");
		}catch (ExcecaoObjetoInexistente e3){}
		try{
			titu4 = getConstantes().busca("FECHAMENTOZ_LB_TIT_VALORLIQUIDO");
		}catch (ExcecaoObjetoInexistente e3){}
		try{
			titu5 = getConstantes().busca("FECHAMENTOZ_LB_TIT_VALORLIQUIDOENCARGOS");
		}catch (ExcecaoObjetoInexistente e3){}
		try{
			titu6 = getConstantes().busca("FECHAMENTOZ_LB_TIT_VALORPERCENTUAL");
		}catch (ExcecaoObjetoInexistente e3){}
			
		titulos1.add(titu1);
		titulos1.add(titu2);
		titulos1.add(titu3);
		titulos1.add(titu4);
		titulos1.add(titu5);
		titulos1.add(titu6);
				
        try{
			getlblCampoCalculado().setText(getConstantes().busca("FECHAMENTOZ_LABEL_CAMPOCALCULADO"));
		}catch (ExcecaoObjetoInexistente e5){}
		try{
			getlblQtdeItens().setText(getConstantes().busca("FECHAMENTOZ_LABEL_QTDEITENS"));
		}catch (ExcecaoObjetoInexistente e5){}
		try{
			getlblQtdeCuponsCancelados().setText(getConstantes().busca("FECHAMENTOZ_LABEL_QTDECUPONSCANCELADOS"));
		}catch (ExcecaoObjetoInexistente e5){}
		try{
			getlblValorDescontos().setText(getConstantes().busca("FECHAMENTOZ_LABEL_VALORDESCONTOS"));
		}catch (ExcecaoObjetoInexistente e5){}
		try{
			getlblQtdeItensCancelados().setText(getConstantes().busca("FECHAMENTOZ_LABEL_QTDEITENSCANCELADOS"));
		}catch (ExcecaoObjetoInexistente e5){}
		try{
			getlblDtdeCupons().setText(getConstantes().busca("FECHAMENTOZ_LABEL_QTDECUPONS"));
		}catch (ExcecaoObjetoInexistente e5){}
		try{
			getlblValorItensCancelados().setText(getConstantes().busca("FECHAMENTOZ_LABEL_VALORITENSCANCELADOS"));
		}catch (ExcecaoObjetoInexistente e5){}
		try{
			getlblValorEncargos().setText(getConstantes().busca("FECHAMENTOZ_LABEL_VALORENCARGOS"));
		}catch (ExcecaoObjetoInexistente e5){}
		
		
		// The tax bean gets the six-title Vector; its table gets the matching six-entry queue
		// below.
		getbeanImpostos().setTitulosColunas(titulos1);
		   
		
		// New objects, rather than the three already placed in the first queue, so that queue
		// keeps the settings given to the payment and sangria tables.
		p1 = new ParametrosFormatacao();
		p2 = new ParametrosFormatacao();
		p3 = new ParametrosFormatacao();
		ParametrosFormatacao p4 = new ParametrosFormatacao();
		ParametrosFormatacao p5 = new ParametrosFormatacao();
		ParametrosFormatacao p6 = new ParametrosFormatacao();
		
	    try{ p1.setLarguraColuna(35);}
	    catch(ExcecaoDadoInvalido de){}
	    try{ p1.setTituloColuna(titu1);}
		catch(ExcecaoDadoInvalido de){}
		try{ p1.setAlinhamento(0);}
	    catch(ExcecaoDadoInvalido de){}
	  
		// The gross value column is 20 wide; the remaining numeric columns are 10 and all share
		// alignment code 2, while the tax name column uses 35 and code 0.
		try{ p2.setLarguraColuna(20);}
		catch(ExcecaoDadoInvalido de){}
		try{ p2.setTituloColuna(titu2);}
		catch(ExcecaoDadoInvalido de){}
		try{ p2.setAlinhamento(2);}
		catch(ExcecaoDadoInvalido de){}
	   	
		try{ p3.setLarguraColuna(10);}
		catch(ExcecaoDadoInvalido de){}
		try{ p3.setTituloColuna(titu3);}
		catch(ExcecaoDadoInvalido de){}
		try{ p3.setAlinhamento(2);}
		catch(ExcecaoDadoInvalido de){}
		
		try{ p4.setLarguraColuna(10);}
		catch(ExcecaoDadoInvalido de){}
		try{ p4.setTituloColuna(titu4);}
		catch(ExcecaoDadoInvalido de){}
		try{ p4.setAlinhamento(2);}
		catch(ExcecaoDadoInvalido de){}
		
		try{ p5.setLarguraColuna(10);}
		catch(ExcecaoDadoInvalido de){}
		try{ p5.setTituloColuna(titu5);}
		catch(ExcecaoDadoInvalido de){}
		try{ p5.setAlinhamento(2);}
		catch(ExcecaoDadoInvalido de){}
		
		try{ p6.setLarguraColuna(10);}
		catch(ExcecaoDadoInvalido de){}
		try{ p6.setTituloColuna(titu6);}
		catch(ExcecaoDadoInvalido de){}
		try{ p6.setAlinhamento(2);}
		catch(ExcecaoDadoInvalido de){}

	
		
		// A separate queue for the tax table only.
		fila = new FilaParametrosFormatacao();
		try{ fila.incluiParametros(p1);}
		catch(ExcecaoDadoInvalido de){}
		try{ fila.incluiParametros(p2);}
		catch(ExcecaoDadoInvalido de){}
		try{ fila.incluiParametros(p3);}
		catch(ExcecaoDadoInvalido de){}
		try{ fila.incluiParametros(p4);}
		catch(ExcecaoDadoInvalido de){}
		try{ fila.incluiParametros(p5);}
		catch(ExcecaoDadoInvalido de){}
		try{ fila.incluiParametros(p6);}
		catch(ExcecaoDadoInvalido de){}

				
		getgenericImpostos().setParametrosColunas(fila);
        
		// One try covers all these captions and currency symbols, so the first failed key stops
		// every later caption in the block, including the report labels.
		try{			
			// The three value beans receive only the client's currency symbol, not a caption.
			getbeanValorDescontos().internacionaliza(getParamClient().getSimboloMoeda());
			getbeanValorEncargos().internacionaliza(getParamClient().getSimboloMoeda());
			getbeanValorItensCancelados().internacionaliza(getParamClient().getSimboloMoeda());
            getBeanTotalPagamentos().internacionaliza(getConstantes().busca("FECHAMENTOZ_LABEL_TOTALPAGAMENTOS"),getParamClient().getSimboloMoeda());
            // The sangria total gets a value caption, the currency symbol and a quantity caption.
            getbeanSangria().internacionaliza(getConstantes().busca("FECHAMENTOZ_LABEL_VALORTOTAL"),getParamClient().getSimboloMoeda(),getConstantes().busca("FECHAMENTOZ_LABEL_QUANTIDADETOTAL"));
			getbeanImpostos().getlblTipodoImposto().setText(getConstantes().busca("FECHAMENTOZ_LABEL_TIPOIMPOSTO"));
			getbeanImpostos().getlblValorBruto().setText(getConstantes().busca("FECHAMENTOZ_LABEL_VALORBRUTO"));
			getbeanImpostos().getlblValorBrutoEncargos().setText(getConstantes().busca("FECHAMENTOZ_LABEL_VALORBRUTOENCARGOS"));
			getbeanImpostos().getlblValorLiquido().setText(getConstantes().busca("FECHAMENTOZ_LABEL_VALORLIQUIDO"));
			getbeanImpostos().getlblvalorLiquidoEncargos().setText(getConstantes().busca("FECHAMENTOZ_LABEL_VALORLIQUIDOENCARGOS"));
			getbeanImpostos().getlblValorPercentual().setText(getConstantes().busca("FECHAMENTOZ_LABEL_VALORPERCENTUAL"));
			getlblReducoes().setText(getConstantes().busca("FECHAMENTOZ_LABEL_REDUCAO"));
			getlblGrandeTotal().setText(getConstantes().busca("FECHAMENTOZ_LABEL_GRANDETOTAL"));
			getlblCodigoPrimeiroCupomFiscal().setText(getConstantes().busca("FECHAMENTOZ_LABEL_CODIGOPRIMEIROCUPOMFISCAL"));
			getlblGrandeTotalDiaAnterior().setText(getConstantes().busca("FECHAMENTOZ_LABEL_GRANDETOTALDIAANTERIOR"));
			getlblCodigoUltimoCupomFiscal().setText(getConstantes().busca("FECHAMENTOZ_LABEL_CODIGOULTIMOCUPOMFISCAL"));
            getlblQtdCancelamento().setText(getConstantes().busca("FECHAMENTOZ_LABEL_CANCELAMENTO"));
            getlbtotalCancelamento().setText(getConstantes().busca("FECHAMENTOZ_LABEL_VALORCANCELAMENTO"));
            getlblVendaBruta().setText(getConstantes().busca("FECHAMENTOZ_LABEL_VENDABRUTA"));
            getlblDescontos().setText(getConstantes().busca("FECHAMENTOZ_LABEL_DESCONTOS"));
		}
		catch(ExcecaoObjetoInexistente e1){}

		// Only the payment table is cleared here; the sangria and tax tables are not.
		getgenericFormaRecebimento().limpa();
		
		// Number format, decimal separator and grouping separator come from the client parameters
		// and are applied alike to all three tables.
		getgenericFormaRecebimento().setFormatoNumero(getParamClient().getFormatoNumero());
		getgenericFormaRecebimento().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		getgenericFormaRecebimento().setSeparadorGrupo(getParamClient().getSeparadorGrupo());

		getgenericFormaRecebimentoSangria().setFormatoNumero(getParamClient().getFormatoNumero());
		getgenericFormaRecebimentoSangria().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		getgenericFormaRecebimentoSangria().setSeparadorGrupo(getParamClient().getSeparadorGrupo());
		
		getgenericImpostos().setFormatoNumero(getParamClient().getFormatoNumero());
		getgenericImpostos().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		getgenericImpostos().setSeparadorGrupo(getParamClient().getSeparadorGrupo());
	
		// Each table and its bean are linked both ways (setIntGeneric, then setBeanRNN) before
		// inicializaTabela is called on that table.
		getgenericImpostos().setIntGeneric(getbeanImpostos());
		getbeanImpostos().setBeanRNN(getgenericImpostos());
		getgenericImpostos().inicializaTabela();
		getgenericFormaRecebimento().setIntGeneric(getbeanFormaRecebimento());
		getbeanFormaRecebimento().setBeanRNN(getgenericFormaRecebimento());
		// The payment table also reports to the total payments bean, which is linked back to the
		// same table.
		getgenericFormaRecebimento().setIntValorTotal(getBeanTotalPagamentos());
		getBeanTotalPagamentos().setBeanRNN(getgenericFormaRecebimento());
		getgenericFormaRecebimento().inicializaTabela();
		getgenericFormaRecebimentoSangria().setIntGeneric(getbeanFormaRecebimentoSangria());
	    getbeanFormaRecebimentoSangria().setBeanRNN(getgenericFormaRecebimentoSangria());
		// The sangria table totals into getbeanSangria in the same two-way pattern; the tax table
		// has no total bean.
		getgenericFormaRecebimentoSangria().setIntValorTotal(getbeanSangria());
		getbeanSangria().setBeanRNN(getgenericFormaRecebimentoSangria());
		getgenericFormaRecebimentoSangria().inicializaTabela();
		// The screen itself and the eight counter and value beans below all take their button
		// images from the same base path.
		setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanQtdCupons().setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanQtdCuponsCancelados().setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanQtdItens().setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanQtdItensCancelados().setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanValorDescontos().setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanValorEncargos().setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanValorItensCancelados().setImagensBotoes(CAMINHO_BASE_DEF);

		// The payment bean is also handed the total payments bean directly, alongside the link
		// made through the table above.
		getbeanFormaRecebimento().setBeanValorTotal(this.getBeanTotalPagamentos());
	
	}	
			
}
