/*
 * Sets up the texts, combo lists, table layouts and component links of the FechamentoZ screen
 * through a single method, inicializaInternacionalizacao. Each label, tab title and column title
 * is looked up by key in getConstantes(). A key that is not found leaves the old text, or a
 * numeric placeholder, in place. The combo boxes are filled from parallel description/code arrays
 * kept in fields, and the tax combo's first entry also supplies the initial percentage. The method
 * then builds column-format queues for the receipt, withdrawal and tax tables and applies the
 * client's number format. Last, it links each generic table with its bean and total bean in both
 * directions, initializes each table, and sets the button images.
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
 * Classe Responsavel pela Interface Grafica da tela FechamentoZ do
 * Componente FechamentoZ.
 */
public class TelaFechamentoZR
   extends CSIManutencaoCadastro 
{ 
	/**
     * Codigos das formas de recebimento para os Beans
     */
    private String[] codigosFormas = null;

    /**
     * Descricoes das formas de recebimento para os Beans
     */
    private String[] descricoesFormas = null;

    /**
     * Base path handed to setImagensBotoes for the screen itself and for seven of its beans. It is
     * static and not final, so all instances share it and any change made through one affects the
     * others.
     */
    private static String  CAMINHO_BASE_DEF = "file://./";

    /**
     * Parallel payment-type arrays. The entry at index i of the descriptions matches the entry at
     * index i of the codes. They are passed to atualizaLista with the descriptions first, right
     * after inicializaComboTiposPagamento runs.
     */
    private String[] codigosTiposPagamento = null;
    private String[] descricoesTiposPagamento = null;
    
    /**
     * Codigos dos Impostos para os Beans
     */
    private String[] codigosImpostos = null;

    /**
     * Descricoes das Impostos para os Beans
     */
    private String[] descricoesImpostos = null;
    


    /**
     * Runs every lookup and setter in its own guard, or a small group of them, and swallows the
     * failures. A missing constant or an inconsistent list therefore never stops the rest of the
     * screen from being set up. The declared ExcecaoOperacaoNaoRealizada is not thrown by any
     * statement shown here.
     */
    public void inicializaInternacionalizacao()
       throws ExcecaoOperacaoNaoRealizada
    {
 		// Each label has a separate try, so a key missing from getConstantes() only leaves that
 		// one label with its previous text.
 		try 	
        {
	 	   getFrameFechamentoZ().setTitle(getConstantes().busca("TITULO_BROWSER_FECHAMENTOZ"));
       }
       catch(ExcecaoObjetoInexistente e){}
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
            getlbDataUltimaAlteracao().setText(getConstantes().busca("LB_ULTIMA_ALTERACAO"));
        }
		 catch(ExcecaoObjetoInexistente e){}

        try
         {
            getlbMensagemAlteracao().setText(getConstantes().busca("TRANS_ALTERADA_RETAGUARDA"));
        }
         catch(ExcecaoObjetoInexistente e){}
         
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
       catch(ExcecaoObjetoInexistente e){}
		 try 	
        {
		   // The indexes 0 to 4 require the tabbed pane to hold at least five tabs. All five
		   // titles share one try, so a missing key skips that title and every title after it.
		   getJTabbedPane1().setTitleAt(0, getConstantes().busca("FECHAMENTOZ_PANEL_PAGAMENTOS"));
		   getJTabbedPane1().setTitleAt(1, getConstantes().busca("FECHAMENTOZ_PANEL_SANGRIAS"));
		   getJTabbedPane1().setTitleAt(2, getConstantes().busca("FECHAMENTOZ_PANEL_IMPOSTOS"));
		   getJTabbedPane1().setTitleAt(3, getConstantes().busca("FECHAMENTOZ_PANEL_DADOSFISCAIS"));
		   getJTabbedPane1().setTitleAt(4, getConstantes().busca("FECHAMENTOZ_PANEL_OUTROS"));
		}
		catch(ExcecaoObjetoInexistente e){}

		// Tipo pagamentos BeanFormaRecebimento
		try
		{
		    getbeanFormaRecebimento().getlblTipoPagamento().setText(getConstantes().busca("FECHAMENTOZ_LABEL_TIPOPAGAMENTO"));
		}
		catch(ExcecaoObjetoInexistente e){}

		// Titulo da lista BeanFormaRecebimento
        try
        {
           // The receipt bean and the withdrawal bean below receive the same three header keys, so
           // both lists show identical headers.
           getbeanFormaRecebimento().internacionaliza(getConstantes().busca("FECHAMENTOZ_LABEL_FORMARECEBIMENTO"),
                                 getConstantes().busca("FECHAMENTOZ_LABEL_QUANTIDADE"),
                                 getConstantes().busca("FECHAMENTOZ_LABEL_VALOR"));
	   }
       catch(ExcecaoObjetoInexistente e){}

       // Titulo da lista BeanFormaRecebimentoSangria
		 try
		 {
           getbeanFormaRecebimentoSangria().internacionaliza(getConstantes().busca("FECHAMENTOZ_LABEL_FORMARECEBIMENTO"),
													getConstantes().busca("FECHAMENTOZ_LABEL_QUANTIDADE"),
													getConstantes().busca("FECHAMENTOZ_LABEL_VALOR"));
		 }
       catch(ExcecaoObjetoInexistente e){}

		// Tipo de Pagamentos
		inicializaComboTiposPagamento();
		// This list is filled after inicializaComboTiposPagamento, so it uses whatever that call
		// left in descricoesTiposPagamento and codigosTiposPagamento. A list inconsistency is
		// silently ignored.
		try
		{
			getbeanFormaRecebimento().getcmbTipoPagamento().atualizaLista(descricoesTiposPagamento, codigosTiposPagamento);
		}
		catch(ExcecaoListasInconsistentes e){}

		// Tipo de Imposto impostos
		try
		{
			// Reading element 0 needs at least one tax description. Only
			// ExcecaoListasInconsistentes is caught in this block.
			getbeanImpostos().getcmbtipoImposto().atualizaLista(descricoesImpostos, codigosImpostos);
			//Editar o campo percentual do beanImposto conforme o primeiro imposto da lista
			int valor = descricoesImpostos[0].toString().lastIndexOf("-");
			int valor2 = descricoesImpostos[0].toString().lastIndexOf("%");
			String imposto = "";
			CSIDebug.println("valor :"+ valor);
			
			// Example: "T1-18,00%" has '-' at index 2 and '%' at index 8. substring(3, 8) gives
			// "18,00", which becomes "18.00", and that value is written to the percentual field.
			if((valor != -1) && (valor2 != -1))
			{
				imposto = descricoesImpostos[0].toString().substring(valor + 1, valor2);
				imposto = imposto.replace(',','.');					
				CSIBigDecimal valorImposto = new CSIBigDecimal(imposto);
				getbeanImpostos().getpercentual().setText(valorImposto.toString());
			}
			else
			{
				// When either marker is absent, the percentual field shows zero, formatted through
				// CSIBigDecimal.
				imposto = "0";					
				CSIBigDecimal valorImposto = new CSIBigDecimal(imposto);
				getbeanImpostos().getpercentual().setText(valorImposto.toString());
			}
		}
		catch(ExcecaoListasInconsistentes e){}


		// Formas de recebimento
		try
		{
			// Unlike the label lookups, failures here are printed, not silently dropped. The catch
			// of Exception means any error while filling the receipt combo is printed and setup
			// continues.
			getbeanFormaRecebimento().getcmbFormaRecebimento().atualizaLista(descricoesFormas, codigosFormas);
        }
        catch (ExcecaoListasInconsistentes e) 
        {
            e.printStackTrace();
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        
		try
		{
			getbeanFormaRecebimentoSangria().getcmbFormaRecebimento().atualizaLista(descricoesFormas, codigosFormas);
        }
        catch (ExcecaoListasInconsistentes e) 
        {
            e.printStackTrace();
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        
		// ---Titulos Coluna
		Vector titulos = new Vector();
		// These placeholders stay as the column titles when the matching key is not found.
		String tit1 = "1";
		String tit2 = "2";
		String tit3 = "3";
		
		try
		{
			tit1 = getConstantes().busca("FECHAMENTOZ_LB_TIT_FORMA");
		}
		catch (ExcecaoObjetoInexistente e1)
		{}

		try
		{
			tit2 = getConstantes().busca("FECHAMENTOZ_LB_TIT_VALOR");
		}
		catch (ExcecaoObjetoInexistente e1)
		{}

		try
		{
			tit3 = getConstantes().busca("FECHAMENTOZ_LB_TIT_QUANT");
		}
		catch (ExcecaoObjetoInexistente e1)
		{}
		// The order added here (form, value, quantity) must match the order of p1, p2 and p3 in
		// the format queue below.
		titulos.add(tit1);
		titulos.add(tit2);
		titulos.add(tit3);
		
		// The same Vector instance is given to both the receipt bean and the withdrawal bean.
		getbeanFormaRecebimento().setTitulosColunas(titulos);
		getbeanFormaRecebimentoSangria().setTitulosColunas(titulos);

		// ---/Titulos Coluna
		
		// ---ParametrosFormatacao
		
		ParametrosFormatacao p1 = new ParametrosFormatacao();
		ParametrosFormatacao p2 = new ParametrosFormatacao();
		ParametrosFormatacao p3 = new ParametrosFormatacao();


		// The description column gets width 35 and alignment code 0. The two numeric columns get
		// width 10 and alignment code 2. Each setter is guarded on its own, so an invalid value
		// only leaves that one property unset.
		try
		{
			p1.setLarguraColuna(35);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p1.setTituloColuna(tit1);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p1.setAlinhamento(0);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		
		try
		{
			p2.setLarguraColuna(10);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p2.setTituloColuna(tit2);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p2.setAlinhamento(2);
		}
		catch (ExcecaoDadoInvalido e)
		{}

		try
		{
			p3.setLarguraColuna(10);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p3.setTituloColuna(tit3);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{

			p3.setAlinhamento(2);
		}
		catch (ExcecaoDadoInvalido e)
		{}

		// The queue order p1, p2, p3 gives the column order. The same queue object is then handed
		// to both the receipt table and the withdrawal table.
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		try
		{
			fila.incluiParametros(p1);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			fila.incluiParametros(p2);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{

			fila.incluiParametros(p3);
		}
		catch (ExcecaoDadoInvalido e)
		{}

		getgenericFormaRecebimento().setParametrosColunas(fila);
		getgenericFormaRecebimentoSangria().setParametrosColunas(fila);
		// --- /ParametrosFormatacao




		// --- Impostos
		// ---Titulos Coluna
		Vector titulos1 = new Vector();
		// These placeholders are used for any of the six tax columns whose key is missing.
		String titu1 = "1";
		String titu2 = "2";
		String titu3 = "3";
		String titu4 = "4";
		String titu5 = "5";
		String titu6 = "6";
		
		try
		{
			titu1 = getConstantes().busca("FECHAMENTOZ_LB_TIT_IMPOSTO");
		}
		catch (ExcecaoObjetoInexistente e1)
		{}
		try
		{
			titu2 = getConstantes().busca("FECHAMENTOZ_LB_TIT_VALORBRUTO");
		}
		catch (ExcecaoObjetoInexistente e1)
		{}
		try
		{
			titu3 = getConstantes().busca("FECHAMENTOZ_LB_TIT_VALORBRUTOENCARGOS");
		}
		catch (ExcecaoObjetoInexistente e1)
		{}
		try
		{
			titu4 = getConstantes().busca("FECHAMENTOZ_LB_TIT_VALORLIQUIDO");
		}
		catch (ExcecaoObjetoInexistente e1)
		{}
		try
		{
			titu5 = getConstantes().busca("FECHAMENTOZ_LB_TIT_VALORLIQUIDOENCARGOS");
		}
		catch (ExcecaoObjetoInexistente e1)
		{}
		try
		{
			titu6 = getConstantes().busca("FECHAMENTOZ_LB_TIT_VALORPERCENTUAL");
		}
		catch (ExcecaoObjetoInexistente e1)
		{}


		// These six titles follow the same order as p1 to p6 in the tax format queue built further
		// down.
		titulos1.add(titu1);
		titulos1.add(titu2);
		titulos1.add(titu3);
		titulos1.add(titu4);
		titulos1.add(titu5);
		titulos1.add(titu6);
		
		try
		{
			// These labels belong to other parts of the screen but are set here. Each is guarded
			// separately.
			getlblCampoCalculado().setText(getConstantes().busca("FECHAMENTOZ_LABEL_CAMPOCALCULADO"));
		}
		catch(ExcecaoObjetoInexistente e){}

		try
		{
			getlblQtdeItens().setText(getConstantes().busca("FECHAMENTOZ_LABEL_QTDEITENS"));
		}
		catch(ExcecaoObjetoInexistente e){}

		try
		{
			getlblQtdeCuponsCancelados().setText(getConstantes().busca("FECHAMENTOZ_LABEL_QTDECUPONSCANCELADOS"));
		}
		catch(ExcecaoObjetoInexistente e){}

		try
		{
			getlblValorDescontos().setText(getConstantes().busca("FECHAMENTOZ_LABEL_VALORDESCONTOS"));
		}
		catch(ExcecaoObjetoInexistente e){}

		try
		{
			getlblQtdeItensCancelados().setText(getConstantes().busca("FECHAMENTOZ_LABEL_QTDEITENSCANCELADOS"));
		}
		catch(ExcecaoObjetoInexistente e){}

		try
		{
			getlblDtdeCupons().setText(getConstantes().busca("FECHAMENTOZ_LABEL_QTDECUPONS"));
		}
		catch(ExcecaoObjetoInexistente e){}
		
		try
		{
			getlblValorItensCancelados().setText(getConstantes().busca("FECHAMENTOZ_LABEL_VALORITENSCANCELADOS"));
		}
		catch(ExcecaoObjetoInexistente e){}

		try
		{
			getlblValorEncargos().setText(getConstantes().busca("FECHAMENTOZ_LABEL_VALORENCARGOS"));
		}
		catch(ExcecaoObjetoInexistente e){}

		

		// The tax bean gets its own six-title Vector, separate from the three-title one shared by
		// the receipt tables.
		getbeanImpostos().setTitulosColunas(titulos1);
		
		// ---/Titulos Coluna
		
		// ---ParametrosFormatacao
		
		p1 = new ParametrosFormatacao();
		// New objects are created instead of reusing p1 to p3, so the queue already given to the
		// receipt and withdrawal tables is left unchanged.
		p2 = new ParametrosFormatacao();
		p3 = new ParametrosFormatacao();
		ParametrosFormatacao p4 = new ParametrosFormatacao();
		ParametrosFormatacao p5 = new ParametrosFormatacao();
		ParametrosFormatacao p6 = new ParametrosFormatacao();

		try
		{
			p1.setLarguraColuna(35);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p1.setTituloColuna(titu1);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p1.setAlinhamento(0);
		}
		catch (ExcecaoDadoInvalido e)
		{}

		try
		{
			// The gross-value column is the only tax column at width 20. The columns after it use
			// 10.
			p2.setLarguraColuna(20);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p2.setTituloColuna(titu2);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p2.setAlinhamento(2);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try

		{
			p3.setLarguraColuna(10);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p3.setTituloColuna(titu3);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{

			p3.setAlinhamento(2);
		}
		catch (ExcecaoDadoInvalido e)
		{}

		try
		{
			p4.setLarguraColuna(10);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p4.setTituloColuna(titu4);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p4.setAlinhamento(2);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p5.setLarguraColuna(10);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p5.setTituloColuna(titu5);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p5.setAlinhamento(2);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p6.setLarguraColuna(10);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p6.setTituloColuna(titu6);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			p6.setAlinhamento(2);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		
		// This is a fresh queue for the tax table. The earlier queue stays attached to the two
		// receipt tables.
		fila = new FilaParametrosFormatacao();
		try
		{
			fila.incluiParametros(p1);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			fila.incluiParametros(p2);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{

			fila.incluiParametros(p3);
		}
		catch (ExcecaoDadoInvalido e)
		{}

		try
		{
			fila.incluiParametros(p4);
		}
		catch (ExcecaoDadoInvalido e)
		{}

		try
		{
			fila.incluiParametros(p5);
		}
		catch (ExcecaoDadoInvalido e)
		{}
		try
		{
			fila.incluiParametros(p6);
		}
		catch (ExcecaoDadoInvalido e)
		{}
			
		getgenericImpostos().setParametrosColunas(fila);
		// --- /ParametrosFormatacao


        try
        {
        	// Everything up to the catch shares one try. The first missing key skips all remaining
        	// setText and internacionaliza calls in the block, and those components keep their
        	// previous text.
        	getbeanValorDescontos().internacionaliza(getParamClient().getSimboloMoeda());
        	getbeanValorEncargos().internacionaliza(getParamClient().getSimboloMoeda());
        	getbeanValorItensCancelados().internacionaliza(getParamClient().getSimboloMoeda());

        	// The totals and withdrawal beans get both a caption from getConstantes() and the
        	// currency symbol from getParamClient().
        	getBeanTotalPagamentos().internacionaliza(getConstantes().busca("FECHAMENTOZ_LABEL_TOTALPAGAMENTOS"),
													getParamClient().getSimboloMoeda());

        	getbeanSangria().internacionaliza(getConstantes().busca("FECHAMENTOZ_LABEL_VALORTOTAL"),
											  getParamClient().getSimboloMoeda(),
											  getConstantes().busca("FECHAMENTOZ_LABEL_QUANTIDADETOTAL"));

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
        catch(ExcecaoObjetoInexistente e){}

		// limpa is called only on the receipt table. All three tables then take the same number
		// format and decimal/group separators from getParamClient().
		getgenericFormaRecebimento().limpa();
		getgenericFormaRecebimento().setFormatoNumero(getParamClient().getFormatoNumero());
		getgenericFormaRecebimento().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		getgenericFormaRecebimento().setSeparadorGrupo(getParamClient().getSeparadorGrupo());

		getgenericFormaRecebimentoSangria().setFormatoNumero(getParamClient().getFormatoNumero());
		getgenericFormaRecebimentoSangria().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		getgenericFormaRecebimentoSangria().setSeparadorGrupo(getParamClient().getSeparadorGrupo());

		getgenericImpostos().setFormatoNumero(getParamClient().getFormatoNumero());
		getgenericImpostos().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		getgenericImpostos().setSeparadorGrupo(getParamClient().getSeparadorGrupo());

		// The tax table and its bean are linked in both directions, and the table is initialized
		// only after both links are set.
		getgenericImpostos().setIntGeneric(getbeanImpostos());
		getbeanImpostos().setBeanRNN(getgenericImpostos());
		getgenericImpostos().inicializaTabela();

		getgenericFormaRecebimento().setIntGeneric(getbeanFormaRecebimento());
		getbeanFormaRecebimento().setBeanRNN(getgenericFormaRecebimento());
		// The receipt table is also linked to the total-payments bean, which points back to it,
		// before its table is initialized.
		getgenericFormaRecebimento().setIntValorTotal(getBeanTotalPagamentos());
		getBeanTotalPagamentos().setBeanRNN(getgenericFormaRecebimento());
		
		getgenericFormaRecebimento().inicializaTabela();

		// The withdrawal table follows the same pattern, with getbeanSangria serving as its total
		// bean.
		getgenericFormaRecebimentoSangria().setIntGeneric(getbeanFormaRecebimentoSangria());
		getbeanFormaRecebimentoSangria().setBeanRNN(getgenericFormaRecebimentoSangria());
		getgenericFormaRecebimentoSangria().setIntValorTotal(getbeanSangria());
		getbeanSangria().setBeanRNN(getgenericFormaRecebimentoSangria());

		getgenericFormaRecebimentoSangria().inicializaTabela();

		// The screen and seven beans load their button images from the same CAMINHO_BASE_DEF base
		// path.
		setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanQtdCupons().setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanQtdCuponsCancelados().setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanQtdItens().setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanQtdItensCancelados().setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanValorDescontos().setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanValorEncargos().setImagensBotoes(CAMINHO_BASE_DEF);
		getbeanValorItensCancelados().setImagensBotoes(CAMINHO_BASE_DEF);
		
		// The receipt bean is also given the total-payments bean directly. This is in addition to
		// the link set through the generic table above.
		getbeanFormaRecebimento().setBeanValorTotal(getBeanTotalPagamentos());
        
    }

}  //  @jve:decl-index=0:visual-constraint="10,10"
