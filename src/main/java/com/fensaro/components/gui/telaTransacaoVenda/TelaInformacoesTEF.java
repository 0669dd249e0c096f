/*
 * Swing dialog where the operator enters or edits TEF payment entries for one sale total, using
 * the ...DebitoMagnetico classes when play receives debito true and the ...CreditoMagnetico
 * classes otherwise. Either play overload must run first. It stores the codigoLoja, codigoPDV and
 * dataTransacao context, prepares or reuses the DadoRecebimento kept in retorno, fills the entry
 * table and the totals bean, then calls show(). OK turns every table row back into TEF receipt
 * objects, attaches them with the discount and charge values to retorno and disposes the dialog;
 * Cancel clears retorno and disposes. The separator, mask and message setters should run before
 * play, because formataTexto, numeroToString and the error display read those fields without null
 * checks.
 */
package com.fensaro.components.gui.telaTransacaoVenda;

import com.fensaro.info.administradoras.DadoAutorizadora;
import com.fensaro.info.constantes.APITEFConfig;
import com.fensaro.info.constantes.DadoConstante;
import com.fensaro.info.constantes.TiposStatusRecebimento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.moeda.DadoMoedaTransacao;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.paramsCTF.DadoParametrosInternosCTF;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.DadoRespostaCTF;
import com.fensaro.info.paramsCTF.ExcecaoErroControle;
import com.fensaro.info.paramsCTF.ParametrosInternosCTF;
import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.recebimentos.DadoRecebimentoAVista;
import com.fensaro.info.recebimentos.DadoRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEFDebitoMagnetico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveInteira;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.exceptions.ExcecaoCodigoInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Vector;

/**
 * Implements InterfaceInformacoesRecebimento and InterfaceMostraMensagemErro so the entry bean and
 * the table can call back into this dialog; inicializaTabela registers this instance with both
 * through setIntInfoRec and setMsgErro.
 */
public class TelaInformacoesTEF extends CSIDialog implements InterfaceInformacoesRecebimento, InterfaceMostraMensagemErro{

	private static final long serialVersionUID = -8753108635567343775L;
	/**
	 * Each ivj component field stays null until its getter first runs, and the getter creates,
	 * names and sizes it; other code should go through the getters, not the fields.
	 */
	private javax.swing.JPanel ivjCSIDialogContentPane = null;
	private CSILabel ivjlbDescontos = null;
	private CSILabel ivjlbEncargos = null;
	private CSIMoney ivjmnDescontos = null;
	private CSIMoney ivjmnEncargos = null;
	private CSIFrameStatusBar ivjstatusBar = null;
	/**
	 * Table component that play loads with three parallel vectors: complete rows, visible row data
	 * and DadoOpcaoVetorGenerico wrappers carrying each entry's operation type.
	 */
	private CSIGenericRelacionamentoNNCompleto ivjrelNNCompleto = null;
	/**
	 * Totals bean whose saldo label text is parsed back into a number by the OK handler to decide
	 * whether the entries cover the total.
	 */
	private BeanValorTotalValorPagoSaldo ivjbeanTotalParcelasSaldo = null;

	/**
	 * Starts at zero and is replaced by each play call; within this class it is only read through
	 * its getter.
	 */
	private CSIBigDecimal totalRecebimento = CSIBigDecimal.getZero();
	/**
	 * Null until setMsg is called; getMsg returns the field unchanged, so the OK error path and
	 * mostraMensagemErro need setMsg to have run first.
	 */
	private CSIMessageManager msg = null;
	
	/**
	 * Locale separators used for the output of numeroToString and for parsing in formataTexto.
	 * They are strings, so formataTexto handles multi-character separators char by char. They are
	 * null until set.
	 */
	private String separadorDecimal = null;
	private String separadorGrupo   = null;
	private String simboloMoeda = null;
	/**
	 * Mask that numeroToString reads with its own fixed mask characters; numeroToString calls
	 * length() on it, so it must be set before either play.
	 */
	private String formatoNumero = null;
	
	/**
	 * Context copied in by play and later passed into ParametrosInternosCTF for each entry built
	 * on OK.
	 */
	private String codigoPDV = "";
	private Data dataTransacao = new Data();
	private String codigoLoja = ""; 

	private CSIButton ivjbtCancelar = null;
	private CSIButton ivjbtOK = null;
	
	/**
	 * One listener instance shared by both buttons, attached in initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private InterfaceInformacoesPlanoForma intInfoPlano = null;
	/**
	 * Entry bean where the values of one entry are typed; inicializaTabela links it to the table
	 * and the totals bean.
	 */
	private BeanInformacoesRecebimentoTEF ivjinfoRecTEF = null;
	
	/**
	 * Receipt being assembled. Each play sets it and returns it after show(), OK fills it, and
	 * Cancel sets it to null.
	 */
	private DadoRecebimento retorno = null;
	
	/**
	 * Selects the debit classes when true and the credit classes when false. Both play overloads
	 * overwrite it from their debito argument, so the initial true only matters if OK runs before
	 * any play.
	 */
	private boolean tef = true;
	
	/*
	 * Mensagem de janela de erro
	 */
	private String msgErroFaltaParcela 	= "";
	/**
	 * Button label and window title used, together with msgErroFaltaParcela, when OK finds a
	 * non-zero balance; all three start empty until their setters run.
	 */
	private String lbBtOk 				= "";
	private String titJanelaErro = "";
	/**
	 * Routes a button event by comparing its source with the cached buttons returned by the
	 * getters. The identity test works because each getter returns the same instance after the
	 * first call. Both checks are independent ifs, and each route goes through a connEtoC wrapper
	 * that catches Throwable.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaInformacoesTEF.this.getbtOK()){
				connEtoC1(e);
			}
			if (e.getSource() == TelaInformacoesTEF.this.getbtCancelar()) 
				connEtoC2(e);
		};
	};

	
	/**
	 * Every constructor passes its arguments to CSIDialog and then runs initialize, so the
	 * components and listeners exist no matter which one is used.
	 */
	public TelaInformacoesTEF() {
		super();
		initialize();
	}
	public TelaInformacoesTEF(Frame owner) {
		super(owner);
		initialize();
	}
	public TelaInformacoesTEF(Frame owner,String title) {
		super(owner,title);
		initialize();
	}
	public TelaInformacoesTEF(Frame owner,String title,boolean modal) {
		super(owner,title,modal);
		initialize();
	}
	public TelaInformacoesTEF(Frame owner,boolean modal) {
		super(owner,modal);
		initialize();
	}
	/**
	 * Empty bodies; no field is adjusted after an entry is excluded or included.
	 */
	public void ajustaCamposAposExclusao() {
	}
	public void ajustaCamposAposInclusao() {
	}
	/**
	 * Clearing retorno before dispose makes play return null when the dialog closes through
	 * Cancel.
	 */
	public void btCancelar_ActionPerformed(ActionEvent actionEvent) {
		retorno = null;
		this.dispose();
	}
	/**
	 * Confirms the entries. It refuses while the balance is non-zero, then rebuilds one TEF
	 * receipt per table row, attaches the result to retorno according to its class, copies the
	 * discount and charge, and disposes the dialog.
	 */
	public void btOK_ActionPerformed(ActionEvent actionEvent) {
		
		// The balance is read back from the label text, so it has to be converted from locale
		// format by formataTexto before CSIBigDecimal can parse it.
		String saldo = getbeanTotalParcelasSaldo().getsaldo().getText();
		String saldoFormat = formataTexto(saldo);

		CSIBigDecimal saldoBig = new CSIBigDecimal(saldoFormat);
		// A non-zero balance stops confirmation: focus goes to the value field, the error is
		// shown, and the early return leaves the dialog open with retorno unchanged.
		if (!saldoBig.equals(CSIBigDecimal.getZero())){
			getinfoRecTEF().getmnValorParcela().requestFocus();
			getMsg().mostraMensagemErro(msgErroFaltaParcela,titJanelaErro,lbBtOk);
			return;
		}
		// dadoVetor collects the wrappers for an à prazo receipt. dadoDadosRec keeps only the
		// receipt built last and stays null when the table has no rows.
		DadoVetor dadoVetor = new DadoVetor();
		Vector vetor = new Vector();
		// One DadoOpcaoVetorGenerico per entry, including those marked "exclusao". Each
		// getDadosLinha is the nine-element row built in play: 0 cartao, 1 taxa de serviço, 2
		// vencimento, 3 código de aprovação, 4 NSU autorizadora, 5 NSU CTF, 6 valor, 7 número de
		// parcelas, 8 código.
		Vector linhasTabela = getrelNNCompleto().getLinhasTabela();
		DadoOpcaoVetorGenerico dovg = null;
		Vector linha = null;
		DadoDadosRecebimento dadoDadosRec = null;  
    // Debit branch; the credit branch below builds the same structures with the credit classes.
    if (tef){
      for (int i = 0; i < linhasTabela.size(); i++){
        DadoOpcaoVetorRecebimentoTEFDebitoMagnetico dadoRec2 = new DadoOpcaoVetorRecebimentoTEFDebitoMagnetico();
        DadoRecebimentoTEFDebitoMagnetico recTEF = new DadoRecebimentoTEFDebitoMagnetico();
        dovg = (DadoOpcaoVetorGenerico) linhasTabela.elementAt(i);
        linha = dovg.getDadosLinha();
        // The operation type is copied from the table wrapper so the receiver can tell edited
        // entries from excluded ones.
        dadoRec2.setTipoOperacao(dovg.getTipoOperacao());
  
        // Row index 6 is the entry value and index 8 its code, following the order in which play
        // filled the row.
        recTEF.setValor((DadoCSIBigDecimal) linha.elementAt(6));
        recTEF.setCodigo((DadoInt) linha.elementAt(8));
  
        DadoRespostaCTF respostaCTF = new DadoRespostaCTF();
        // Row index 7 holds the installment count, which goes only to respostaCTF in this branch;
        // the credit branch also sets it on the receipt.
        DadoInt dadoNumParcelas = (DadoInt)linha.elementAt(7);
        respostaCTF.setNumeroParcelas(dadoNumParcelas);
  
        // Indices 3, 4 and 5 carry the approval code and the two NSU values unchanged from the
        // row.
        respostaCTF.setCodigoAprovacao((DadoString) linha.elementAt(3));
        respostaCTF.setNsuAutorizadora((DadoString) linha.elementAt(4));
        respostaCTF.setNsuCTF((DadoString) linha.elementAt(5));
        DadoString plano = new DadoString();
        // Needs retorno to have a planoUtilizado. The new-entry play always sets one; the edit
        // play relies on the receipt it was given.
        plano.setValor(retorno.getPlanoUtilizado().getValor() + "");
        respostaCTF.setCodigoPlano(plano);
        respostaCTF.setValorTotal((DadoCSIBigDecimal)linha.elementAt(6));
  
        // Fixed code string "10", also used below for paramsCTF.setOperacao.
        DadoString transacao = new DadoString();
        transacao.setValor("10");
        
        respostaCTF.setCodigoTransacao(transacao);
  
        DadoString forma = new DadoString();
        // The forma code is the associated form key of retorno converted with toString.
        forma.setValor(retorno.getFormaRecebimentoAssociada().getValor().toString());
        
        respostaCTF.setFormaPagamento(forma);
        // The remaining response fields get empty strings, an empty ChaveString and an
        // DadoAutorizadora with empty code and name, so none of them is left unset.
        DadoString dadoBit62 = new DadoString();
        dadoBit62.setValor("");
        respostaCTF.setBit62(dadoBit62);
        DadoString dadoNomeCli = new DadoString();
        dadoNomeCli.setValor("");
        respostaCTF.setNomeCliente(dadoNomeCli);
        DadoString dadoNomeTrans = new DadoString();
        dadoNomeTrans.setValor("");
        respostaCTF.setNomeTransacao(dadoNomeTrans);
        DadoString dadoMod = new DadoString();
        dadoMod.setValor("");
        respostaCTF.setModalidade(dadoMod);
        DadoString dadoValorParcelas = new DadoString();
        // The installment value string is the whole valorTotal of the row as text; it is not
        // divided by the installment count.
        dadoValorParcelas.setValor(respostaCTF.getValorTotal().getValor().toString());
        respostaCTF.setValorParcelas(dadoValorParcelas);
        DadoString dadoTaxa = new DadoString();
        dadoTaxa.setValor("");
        respostaCTF.setTaxaJuros(dadoTaxa);
        DadoChaveString chaveInst = new DadoChaveString();
        chaveInst.setValor(new ChaveString(""));
        respostaCTF.setInstituicaoFinanceira(chaveInst);
  
        DadoAutorizadora dadoAuto = new DadoAutorizadora();
        DadoString codAuto = new DadoString();
        DadoString nomeAuto = new DadoString();
        codAuto.setValor("");
        nomeAuto.setValor("");
        dadoAuto.setCodigo(codAuto);
        dadoAuto.setNome(nomeAuto);
        
        respostaCTF.setAutorizadora(dadoAuto);
                
        // Card parameters come from row indices 2 (vencimento), 1 (taxa de serviço) and 0
        // (cartao).
        DadoParamsTransFinanceiraCartao paramsCTF = new DadoParamsTransFinanceiraCartao();
        paramsCTF.setVencimentoCartao((DadoString)linha.elementAt(2));
        DadoInt dadoMoeda = new DadoInt();
        // Integer.valueOf drops the leading zeros, so the stored int is 1.
        dadoMoeda.setValor(Integer.valueOf("001"));
        paramsCTF.setCodigoMoeda(dadoMoeda);
        paramsCTF.setTaxaServico((DadoCSIBigDecimal)linha.elementAt(1));
        paramsCTF.setCartao((DadoString)linha.elementAt(0));
        DadoString operacao = new DadoString();
        operacao.setValor("10");
        paramsCTF.setOperacao(operacao);
        // If ParametrosInternosCTF or setValor throws ExcecaoErroControle, paramsCTF is left
        // without internal parameters and the entry is still built.
        try {
          DadoParametrosInternosCTF dadoParamsInternos = new DadoParametrosInternosCTF();
          int tipo = 0;
          CSIBigDecimal versaoAPI = CSIBigDecimal.getZero();
          int timeOut = 0;
          String numeroEstabelecimento = "";
          try 
          {
            // fileName is static, so this assignment is also seen by every other user of
            // APITEFConfig; it runs before each lookup below.
            APITEFConfig.fileName = "ConfAPITEF";
            // Each property is used only when it is non-null and non-blank after trimming;
            // otherwise the default above stays. For example, a TIMEOUT of " 30 " becomes 30, and
            // a blank one leaves 0.
            String prop = APITEFConfig.getDescricao("TIPO");
            if (prop != null && prop.trim().length() > 0)
              tipo = Integer.parseInt(prop.trim());
            prop = APITEFConfig.getDescricao("VERSAO");
            if (prop != null && prop.trim().length() > 0)
              versaoAPI = new CSIBigDecimal(prop.trim());
            prop = APITEFConfig.getDescricao("TIMEOUT");
            if (prop != null && prop.trim().length() > 0)
              timeOut = Integer.parseInt(prop.trim());
            prop = APITEFConfig.getDescricao("ESTABELECIMENTO");
            // ESTABELECIMENTO is trimmed and passed through StringUtil.completaString with length
            // 5 and fill character '0'.
            if (prop != null && prop.trim().length() > 0)
              numeroEstabelecimento = StringUtil.completaString(prop.trim(),5,'0',true);
          } 
          catch(ExcecaoObjetoInexistente e)
          {
            // A missing property is printed. Values read before the failing key are kept, the rest
            // keep their defaults, and the ParametrosInternosCTF below is still built.
            CSIDebug.println(e);
          }
          // Combines the configuration values with the context stored by play.
          ParametrosInternosCTF paramsInternos = new ParametrosInternosCTF(versaoAPI,tipo,timeOut,numeroEstabelecimento,codigoLoja,codigoPDV,dataTransacao);
          dadoParamsInternos.setValor(paramsInternos);
          paramsCTF.setParamsInternos(dadoParamsInternos);
        } catch (ExcecaoErroControle e) {
      	
        }
        
        // numTrans and, below, tamSenha are new DadoInt objects with no value assigned here.
        DadoInt numTrans = new DadoInt();
        paramsCTF.setNumTransacao(numTrans);
        
        DadoString numDoc = new DadoString();
        numDoc.setValor("");
        paramsCTF.setNumDocumento(numDoc);
        
        
        DadoString nomeCli = new DadoString();
        nomeCli.setValor("");
        paramsCTF.setNomeCliente(nomeCli);
        
        DadoString ultimos4 = new DadoString();
        // Takes the last four characters of the cartao string. For "12345678", tam is 8 and comeco
        // is 4, so substring(4, 8) gives "5678". With three characters or fewer the value stays
        // empty.
        int tam = paramsCTF.getCartao().getValor().length();
        String temp = "";
        if (tam > 3) {
        int comeco = tam-4;
        temp = paramsCTF.getCartao().getValor().substring(comeco,tam);
        } 
        ultimos4.setValor(temp);
        paramsCTF.setUltimos4Digitos(ultimos4);
        
        // Both flags are false and senha is empty, so the entry carries no request for the last
        // digits and no password.
        DadoBoolean solUltimos4 = new DadoBoolean();
        solUltimos4.setValor(false);
        paramsCTF.setSolicit4UltimosDigitos(solUltimos4);
        
        DadoString senha = new DadoString();
        senha.setValor("");
        paramsCTF.setSenha(senha);
        
        DadoBoolean precisaSenha = new DadoBoolean();
        precisaSenha.setValor(false);
        paramsCTF.setPrecisaSenha(precisaSenha);
        
        DadoInt tamSenha = new DadoInt();
        paramsCTF.setTamanhoSenha(tamSenha);
        
        // The parameter value is the value object read back from recTEF, which came from row index
        // 6.
        paramsCTF.setValor(recTEF.getValor());
  
        recTEF.setParamTrans(paramsCTF);
        recTEF.setRespostaCTF(respostaCTF);
        
          
        // Every entry gets the dataTransacao stored by play.
        DadoData dadoData = new DadoData();
        dadoData.setValor(dataTransacao);
        recTEF.setData(dadoData);
        // Overwritten on each pass, so after the loop it holds the last row's receipt; the à vista
        // case uses it.
        dadoDadosRec = recTEF;
          
        dadoRec2.setValor(recTEF);
        vetor.add(dadoRec2);
      }
      
      // The collected vector is attached to dadoVetor only in this debit branch.
      dadoVetor.setValor(vetor);
    }else{
      // Credit branch. Same row mapping as the debit branch, with the installment count also set
      // on the receipt and the internal parameters built after the card fields.
      for (int i = 0; i < linhasTabela.size(); i++){
        DadoOpcaoVetorRecebimentoTEFCreditoMagnetico dadoRec2 = new DadoOpcaoVetorRecebimentoTEFCreditoMagnetico();
        DadoRecebimentoTEFCreditoMagnetico recTEF = new DadoRecebimentoTEFCreditoMagnetico();
        dovg = (DadoOpcaoVetorGenerico) linhasTabela.elementAt(i);
        linha = dovg.getDadosLinha();
        dadoRec2.setTipoOperacao(dovg.getTipoOperacao());        
  
        recTEF.setValor((DadoCSIBigDecimal) linha.elementAt(6));
        recTEF.setCodigo((DadoInt) linha.elementAt(8));
  
        DadoRespostaCTF respostaCTF = new DadoRespostaCTF();
        DadoInt dadoNumParcelas = (DadoInt)linha.elementAt(7);
        // Row index 7 goes both to the receipt and to respostaCTF.
        recTEF.setNumParcelas(dadoNumParcelas);
        respostaCTF.setNumeroParcelas(dadoNumParcelas);
  
        respostaCTF.setCodigoAprovacao((DadoString) linha.elementAt(3));
        respostaCTF.setNsuAutorizadora((DadoString) linha.elementAt(4));
        respostaCTF.setNsuCTF((DadoString) linha.elementAt(5));
        DadoString plano = new DadoString();
        plano.setValor(retorno.getPlanoUtilizado().getValor() + "");
        respostaCTF.setCodigoPlano(plano);
        respostaCTF.setValorTotal((DadoCSIBigDecimal)linha.elementAt(6));
  
        DadoString transacao = new DadoString();
        transacao.setValor("10");
        respostaCTF.setCodigoTransacao(transacao);
  
        DadoString forma = new DadoString();
        forma.setValor(retorno.getFormaRecebimentoAssociada().getValor().toString());
        
        respostaCTF.setFormaPagamento(forma);
        DadoString dadoBit62 = new DadoString();
        dadoBit62.setValor("");
        respostaCTF.setBit62(dadoBit62);
        DadoString dadoNomeCli = new DadoString();
        dadoNomeCli.setValor("");
        respostaCTF.setNomeCliente(dadoNomeCli);
        DadoString dadoNomeTrans = new DadoString();
        dadoNomeTrans.setValor("");
        respostaCTF.setNomeTransacao(dadoNomeTrans);
        DadoString dadoMod = new DadoString();
        dadoMod.setValor("");
        respostaCTF.setModalidade(dadoMod);
        DadoString dadoValorParcelas = new DadoString();
        dadoValorParcelas.setValor(respostaCTF.getValorTotal().getValor().toString());
        respostaCTF.setValorParcelas(dadoValorParcelas);
        DadoString dadoTaxa = new DadoString();
        dadoTaxa.setValor("");
        respostaCTF.setTaxaJuros(dadoTaxa);
        DadoChaveString chaveInst = new DadoChaveString();
        chaveInst.setValor(new ChaveString(""));
        respostaCTF.setInstituicaoFinanceira(chaveInst);
  
        DadoAutorizadora dadoAuto = new DadoAutorizadora();
        DadoString codAuto = new DadoString();
        DadoString nomeAuto = new DadoString();
        codAuto.setValor("");
        nomeAuto.setValor("");
        dadoAuto.setCodigo(codAuto);
        dadoAuto.setNome(nomeAuto);
        
        respostaCTF.setAutorizadora(dadoAuto);
        
        
        
        DadoParamsTransFinanceiraCartao paramsCTF = new DadoParamsTransFinanceiraCartao();
        paramsCTF.setVencimentoCartao((DadoString)linha.elementAt(2));
        DadoInt dadoMoeda = new DadoInt();
        dadoMoeda.setValor(Integer.valueOf("001"));
        paramsCTF.setCodigoMoeda(dadoMoeda);
        paramsCTF.setTaxaServico((DadoCSIBigDecimal)linha.elementAt(1));
        paramsCTF.setCartao((DadoString)linha.elementAt(0));
        DadoString operacao = new DadoString();
        operacao.setValor("10");
        paramsCTF.setOperacao(operacao);
        
        DadoInt numTrans = new DadoInt();
        paramsCTF.setNumTransacao(numTrans);
        
        DadoString numDoc = new DadoString();
        numDoc.setValor("");
        paramsCTF.setNumDocumento(numDoc);
        
        
        DadoString nomeCli = new DadoString();
        nomeCli.setValor("");
        paramsCTF.setNomeCliente(nomeCli);
        
        DadoString ultimos4 = new DadoString();
        int tam = paramsCTF.getCartao().getValor().length();
        String temp = "";
        if (tam > 3) {
        int comeco = tam-4;
        temp = paramsCTF.getCartao().getValor().substring(comeco,tam);
        } 
        ultimos4.setValor(temp);
        paramsCTF.setUltimos4Digitos(ultimos4);
        
        DadoBoolean solUltimos4 = new DadoBoolean();
        solUltimos4.setValor(false);
        paramsCTF.setSolicit4UltimosDigitos(solUltimos4);
        
        DadoString senha = new DadoString();
        senha.setValor("");
        paramsCTF.setSenha(senha);
        
        DadoBoolean precisaSenha = new DadoBoolean();
        precisaSenha.setValor(false);
        paramsCTF.setPrecisaSenha(precisaSenha);
        
        DadoInt tamSenha = new DadoInt();
        paramsCTF.setTamanhoSenha(tamSenha);
        
        paramsCTF.setValor(recTEF.getValor());
        
        try {
          DadoParametrosInternosCTF dadoParamsInternos = new DadoParametrosInternosCTF();
          int tipo = 0;
          CSIBigDecimal versaoAPI = CSIBigDecimal.getZero();
          int timeOut = 0;
          String numeroEstabelecimento = "";
          try 
          {
            APITEFConfig.fileName = "ConfAPITEF";
            // There is no blank check here. A blank or non-numeric TIPO or TIMEOUT makes
            // Integer.parseInt throw NumberFormatException, which neither catch handles, so it
            // leaves this method and reaches connEtoC1 with the dialog still open.
            tipo = Integer.parseInt(APITEFConfig.getDescricao("TIPO"));
            versaoAPI = new CSIBigDecimal(APITEFConfig.getDescricao("VERSAO"));
    	    timeOut = Integer.parseInt(APITEFConfig.getDescricao("TIMEOUT"));
    	    numeroEstabelecimento = StringUtil.completaString(APITEFConfig.getDescricao("ESTABELECIMENTO"),5,'0',true);
    	  } 
          catch(ExcecaoObjetoInexistente e)
          {
          }
          // Built even after an ExcecaoObjetoInexistente, with the values read before the failing
          // key and defaults for the rest.
          ParametrosInternosCTF paramsInternos = new ParametrosInternosCTF(versaoAPI,tipo,timeOut,numeroEstabelecimento,codigoLoja,codigoPDV,dataTransacao);
          dadoParamsInternos.setValor(paramsInternos);
          paramsCTF.setParamsInternos(dadoParamsInternos);
        } catch (ExcecaoErroControle e) {
      	
        }
  
        recTEF.setParamTrans(paramsCTF);
        recTEF.setRespostaCTF(respostaCTF);
        
          
        DadoData dadoData = new DadoData();
        dadoData.setValor(dataTransacao);
        recTEF.setData(dadoData);
        dadoDadosRec = recTEF;
          
        dadoRec2.setValor(recTEF);
        vetor.add(dadoRec2);
      }
    }
		
		// The class of retorno decides what is attached. An à prazo receipt gets the whole vector,
		// which only the debit branch fills; both play overloads make retorno à vista in the
		// credit path. Any other receipt is cast to à vista and gets only the last row's receipt,
		// or null for an empty table.
		if (retorno instanceof DadoRecebimentoAPrazo){
			DadoRecebimentoAPrazo prazo = (DadoRecebimentoAPrazo)retorno;
			prazo.setRecebimentos(dadoVetor);
		}else{
			DadoRecebimentoAVista vista = (DadoRecebimentoAVista)retorno;
			vista.setRecebimento(dadoDadosRec);
		}
		// Discount and charge are taken from the money fields even when play disabled them.
		CSIDebug.println("TelaInformacoesTEF -> botao OK -> desconto...");
		DadoCSIBigDecimal desconto = new DadoCSIBigDecimal();
		DadoCSIBigDecimal encargo = new DadoCSIBigDecimal();
		CSIDebug.println("TelaInformacoesTEF -> botao OK -> encargo...");  
		desconto.setValor(getmnDescontos().getValor());
		CSIDebug.println("TelaInformacoesTEF -> botao OK -> desconto...OK");  
		encargo.setValor(getmnEncargos().getValor());
		CSIDebug.println("TelaInformacoesTEF -> botao OK -> desconto...OK");  

		// retorno is the object play returns once the dialog is disposed.
		retorno.setDesconto(desconto);
		CSIDebug.println("TelaInformacoesTEF -> botao OK -> desconto...setou OK");  
		retorno.setEncargo(encargo);
		this.dispose();
	}
	/**
	 * Any Throwable from the OK handler goes to handleException, whose body is empty, so nothing
	 * propagates and the dialog stays open unless dispose was already reached.
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			this.btOK_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Same wrapping for Cancel.
	 */
	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			this.btCancelar_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Faz o "parse" dos separadores de decimal e agrupamento
	 * @param param String com caracteres de agrupamento e separador decimal
	 * @return String formatada para a classe CSIBigDecimal
	 */
	private String formataTexto(String param){
		// Example with group "." and decimal ",": "1.234,56" loses every "." and becomes
		// "1234,56", then the first decimal character is turned into '.', giving "1234.56".
		// Further characters of a multi-character decimal separator are removed, not converted.
		// Both getters must return non-null strings.
		String sepGrupo = getSeparadorGrupo();
		String sepDec =    getSeparadorDecimal();
		String formatado = param;
		
		for ( int i = 0 ; i < sepGrupo.length() ; i++){
			formatado = StringUtil.removeChar(formatado,sepGrupo.charAt(i));
		}
		for ( int i = 0 ; i < sepDec.length() ; i++){
			if (i == 0)
				formatado = formatado.replace(sepDec.charAt(i),'.');
			else
				formatado = StringUtil.removeChar(formatado,sepDec.charAt(i));
		}
		
		return formatado;
	}
	/**
	 * Return the beanTotalParcelasSaldo property value.
	 * @return com.fensaro.components.gui.telaTransacaoVenda.BeanValorTotalValorPagoSaldo
	 */
	public BeanValorTotalValorPagoSaldo getbeanTotalParcelasSaldo() {
		// Created on first call and cached. If construction throws, the empty handleException
		// absorbs it, the field stays null, this call returns null, and the next call tries again.
		// The other lazy getters below follow the same pattern.
		if (ivjbeanTotalParcelasSaldo == null) {
			try {
				ivjbeanTotalParcelasSaldo = new com.fensaro.components.gui.telaTransacaoVenda.BeanValorTotalValorPagoSaldo();
				ivjbeanTotalParcelasSaldo.setName("beanTotalParcelasSaldo");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanTotalParcelasSaldo;
	}
	/**
	 * Return the btCancelar property value.
	 * @return com.fensaro.services.gui.dataInput.CSIButton
	 */
	public CSIButton getbtCancelar() {
		// Fixed at 75 by 23 pixels as preferred, minimum and maximum size so GridBagLayout does
		// not stretch it.
		if (ivjbtCancelar == null) {
			try {
				ivjbtCancelar = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjbtCancelar.setName("btCancelar");
				ivjbtCancelar.setPreferredSize(new java.awt.Dimension(75, 23));
				ivjbtCancelar.setText("Cancelar");
				ivjbtCancelar.setMaximumSize(new java.awt.Dimension(75,23));
				ivjbtCancelar.setMinimumSize(new java.awt.Dimension(75,23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtCancelar;
	}
	/**
	 * Return the btOK property value.
	 * @return com.fensaro.services.gui.dataInput.CSIButton
	 */
	public CSIButton getbtOK() {
		if (ivjbtOK == null) {
			try {
				ivjbtOK = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjbtOK.setName("btOK");
				ivjbtOK.setPreferredSize(new java.awt.Dimension(75, 23));
				ivjbtOK.setText("OK_");
				ivjbtOK.setMaximumSize(new java.awt.Dimension(75,23));
				ivjbtOK.setMinimumSize(new java.awt.Dimension(75,23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtOK;
	}
	/**
	 * Return the CSIDialogContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getCSIDialogContentPane() {
		// GridBagLayout in six columns. Row 0 holds the charge and discount labels and fields, row
		// 1 the entry bean, row 2 the table, row 3 the totals bean, row 4 the buttons and row 5
		// the status bar.
		if (ivjCSIDialogContentPane == null) {
			try {
				ivjCSIDialogContentPane = new javax.swing.JPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());
        
				java.awt.GridBagConstraints constraintslbEncargos = new java.awt.GridBagConstraints();
				constraintslbEncargos.gridx = 0; constraintslbEncargos.gridy = 0;
				constraintslbEncargos.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbEncargos.insets = new java.awt.Insets(18, 12, 0, 12);
				// Calling this getter while building the panel works because the field is assigned
				// first, so the nested calls return the panel under construction instead of
				// creating another.
				getCSIDialogContentPane().add(getlbEncargos(), constraintslbEncargos);

				java.awt.GridBagConstraints constraintsmnEncargos = new java.awt.GridBagConstraints();
				constraintsmnEncargos.gridx = 1; constraintsmnEncargos.gridy = 0;
				constraintsmnEncargos.anchor = java.awt.GridBagConstraints.WEST;
				constraintsmnEncargos.insets = new java.awt.Insets(18, 0, 0, 12);
				getCSIDialogContentPane().add(getmnEncargos(), constraintsmnEncargos);

				java.awt.GridBagConstraints constraintslbDescontos = new java.awt.GridBagConstraints();
				constraintslbDescontos.gridx = 2; constraintslbDescontos.gridy = 0;
				constraintslbDescontos.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbDescontos.insets = new java.awt.Insets(18, 0, 0, 12);
				getCSIDialogContentPane().add(getlbDescontos(), constraintslbDescontos);

				java.awt.GridBagConstraints constraintsmnDescontos = new java.awt.GridBagConstraints();
				constraintsmnDescontos.gridx = 3; constraintsmnDescontos.gridy = 0;
				// Spans the last three columns with weightx 1, so it takes the spare width of row
				// 0.
				constraintsmnDescontos.gridwidth = 3;
				constraintsmnDescontos.anchor = java.awt.GridBagConstraints.WEST;
				constraintsmnDescontos.weightx = 1.0;
				constraintsmnDescontos.insets = new java.awt.Insets(18, 0, 0, 12);
				getCSIDialogContentPane().add(getmnDescontos(), constraintsmnDescontos);

				java.awt.GridBagConstraints constraintsstatusBar = new java.awt.GridBagConstraints();
				// Spans all six columns, filled horizontally and anchored SOUTH at the bottom row.
				constraintsstatusBar.gridx = 0; constraintsstatusBar.gridy = 5;
				constraintsstatusBar.gridwidth = 6;
				constraintsstatusBar.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsstatusBar.anchor = java.awt.GridBagConstraints.SOUTH;
				constraintsstatusBar.weightx = 1.0;
				constraintsstatusBar.insets = new java.awt.Insets(12, 0, 0, 0);
				getCSIDialogContentPane().add(getstatusBar(), constraintsstatusBar);

				java.awt.GridBagConstraints constraintsinfoRecTEF = new java.awt.GridBagConstraints();
				constraintsinfoRecTEF.gridx = 0; constraintsinfoRecTEF.gridy = 1;
				constraintsinfoRecTEF.gridwidth = 6;
				constraintsinfoRecTEF.anchor = java.awt.GridBagConstraints.WEST;
				constraintsinfoRecTEF.weightx = 1.0;
				constraintsinfoRecTEF.insets = new java.awt.Insets(12, 12, 0, 12);
				getCSIDialogContentPane().add(getinfoRecTEF(), constraintsinfoRecTEF);

				java.awt.GridBagConstraints constraintsrelNNCompleto = new java.awt.GridBagConstraints();
				// The only component with weighty, and it fills both ways, so extra dialog height
				// goes to the table.
				constraintsrelNNCompleto.gridx = 0; constraintsrelNNCompleto.gridy = 2;
				constraintsrelNNCompleto.gridwidth = 6;
				constraintsrelNNCompleto.fill = java.awt.GridBagConstraints.BOTH;
				constraintsrelNNCompleto.anchor = java.awt.GridBagConstraints.WEST;
				constraintsrelNNCompleto.weightx = 1.0;
				constraintsrelNNCompleto.weighty = 1.0;
				constraintsrelNNCompleto.insets = new java.awt.Insets(6, 12, 0, 12);
				getCSIDialogContentPane().add(getrelNNCompleto(), constraintsrelNNCompleto);

				java.awt.GridBagConstraints constraintsbeanTotalParcelasSaldo = new java.awt.GridBagConstraints();
				constraintsbeanTotalParcelasSaldo.gridx = 0; constraintsbeanTotalParcelasSaldo.gridy = 3;
				constraintsbeanTotalParcelasSaldo.gridwidth = 6;
				constraintsbeanTotalParcelasSaldo.anchor = java.awt.GridBagConstraints.WEST;
				constraintsbeanTotalParcelasSaldo.insets = new java.awt.Insets(12, 12, 0, 12);
				getCSIDialogContentPane().add(getbeanTotalParcelasSaldo(), constraintsbeanTotalParcelasSaldo);

				java.awt.GridBagConstraints constraintsbtOK = new java.awt.GridBagConstraints();
				// OK sits at column 3 spanning two columns and Cancel at column 5, both anchored
				// EAST, so they line up at the right.
				constraintsbtOK.gridx = 3; constraintsbtOK.gridy = 4;
				constraintsbtOK.gridwidth = 2;
				constraintsbtOK.anchor = java.awt.GridBagConstraints.EAST;
				constraintsbtOK.weightx = 1.0;
				constraintsbtOK.insets = new java.awt.Insets(12, 0, 0, 6);
				getCSIDialogContentPane().add(getbtOK(), constraintsbtOK);

				java.awt.GridBagConstraints constraintsbtCancelar = new java.awt.GridBagConstraints();
				constraintsbtCancelar.gridx = 5; constraintsbtCancelar.gridy = 4;
				constraintsbtCancelar.anchor = java.awt.GridBagConstraints.EAST;
				constraintsbtCancelar.insets = new java.awt.Insets(12, 0, 0, 12);
				getCSIDialogContentPane().add(getbtCancelar(), constraintsbtCancelar);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIDialogContentPane;
	}
	public String getFormatoNumero() {
		return formatoNumero;
	}
	/**
	 * Return the infoRecTEF property value.
	 * @return com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesRecebimentoTEF
	 */
	public BeanInformacoesRecebimentoTEF getinfoRecTEF() {
		// Fixed at 665 by 125 pixels as preferred, minimum and maximum size.
		if (ivjinfoRecTEF == null) {
			try {
				ivjinfoRecTEF = new com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesRecebimentoTEF();
				ivjinfoRecTEF.setName("infoRecTEF");
				ivjinfoRecTEF.setPreferredSize(new java.awt.Dimension(665, 125));
				ivjinfoRecTEF.setMinimumSize(new java.awt.Dimension(665, 125));
				ivjinfoRecTEF.setMaximumSize(new java.awt.Dimension(665, 125));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjinfoRecTEF;
	}
	public InterfaceInformacoesPlanoForma getIntInfoPlano() {
		return intInfoPlano;
	}
	/**
	 * Return the lbDescontos property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	public CSILabel getlbDescontos() {
		if (ivjlbDescontos == null) {
			try {
				ivjlbDescontos = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbDescontos.setName("lbDescontos");
				ivjlbDescontos.setText("lbDescontos");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbDescontos;
	}
	/**
	 * Return the lbEncargos property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	public CSILabel getlbEncargos() {
		if (ivjlbEncargos == null) {
			try {
				ivjlbEncargos = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbEncargos.setName("lbEncargos");
				ivjlbEncargos.setText("lbEncargos");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbEncargos;
	}
	/**
	 * Return the mnDescontos property value.
	 * @return com.fensaro.services.gui.dataInput.CSIMoney
	 */
	public CSIMoney getmnDescontos() {
		if (ivjmnDescontos == null) {
			try {
				ivjmnDescontos = new com.fensaro.services.gui.dataInput.CSIMoney();
				ivjmnDescontos.setName("mnDescontos");
				// Allows up to nine digits before the decimal point; mnEncargos below uses the
				// same limit.
				ivjmnDescontos.setDigitsBeforeDP(9);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjmnDescontos;
	}
	/**
	 * Return the mnEncargos property value.
	 * @return com.fensaro.services.gui.dataInput.CSIMoney
	 */
	public CSIMoney getmnEncargos() {
		if (ivjmnEncargos == null) {
			try {
				ivjmnEncargos = new com.fensaro.services.gui.dataInput.CSIMoney();
				ivjmnEncargos.setName("mnEncargos");
				ivjmnEncargos.setDigitsBeforeDP(9);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjmnEncargos;
	}
	/**
	 * Return the Msg property value.
	 * @return com.fensaro.services.gui.dataInput.CSIMessageManager
	 */
	public CSIMessageManager getMsg() {
		// Returns the field as stored; it is null unless setMsg has run.
		return msg;
	}
	/**
	 * Return the relNNCompleto property value.
	 * @return com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto
	 */
	public CSIGenericRelacionamentoNNCompleto getrelNNCompleto() {
		if (ivjrelNNCompleto == null) {
			try {
				ivjrelNNCompleto = new com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto();
				ivjrelNNCompleto.setName("relNNCompleto");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjrelNNCompleto;
	}
	public String getSeparadorDecimal() {
		return separadorDecimal;
	}
	public String getSeparadorGrupo() {
		return separadorGrupo;
	}
	public String getSimboloMoeda() {
		return simboloMoeda;
	}
	/**
	 * Return the statusBar property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIFrameStatusBar
	 */
	private CSIFrameStatusBar getstatusBar() {
		if (ivjstatusBar == null) {
			try {
				ivjstatusBar = new com.fensaro.services.gui.basicComponents.CSIFrameStatusBar();
				ivjstatusBar.setName("statusBar");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjstatusBar;
	}
	public CSIBigDecimal getTotalRecebimento() {
		return totalRecebimento;
	}
	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
	}
	/**
	 * Inicializa as tabelas e configura parâmetros.
	 */
	public void inicializaTabela(FilaParametrosFormatacao fila){
		// Passes the column parameters and the formatting fields to the beans. It must follow the
		// separator and mask setters, because it copies their current values.
		getrelNNCompleto().setParametrosColunas(fila);
		getbeanTotalParcelasSaldo().setSeparadorDecimal(getSeparadorDecimal());
		getbeanTotalParcelasSaldo().setSeparadorGrupo(getSeparadorGrupo());
		getbeanTotalParcelasSaldo().setFormatoNumero(getFormatoNumero());
		getbeanTotalParcelasSaldo().setSeparadorDecimal(getSeparadorDecimal());

		getinfoRecTEF().setSeparadorDecimal(getSeparadorDecimal());
		getinfoRecTEF().setSeparadorGrupo(getSeparadorGrupo());
		getrelNNCompleto().setSeparadorDecimal(getSeparadorDecimal());
		getrelNNCompleto().setSeparadorGrupo(getSeparadorGrupo());
		getrelNNCompleto().setFormatoNumero(getFormatoNumero());
		
		
		// Cross-links the components: table and entry bean know each other, table and totals bean
		// know each other, the entry bean reaches the totals bean and this dialog, and the table
		// reports errors through this dialog.
		getrelNNCompleto().setIntGeneric(getinfoRecTEF());
		getinfoRecTEF().setGenericRNNCompleto(getrelNNCompleto());
		getrelNNCompleto().setIntValorTotal(getbeanTotalParcelasSaldo());
		getbeanTotalParcelasSaldo().setBeanRNN(getrelNNCompleto());
		getinfoRecTEF().setIntBeanValorTotal(getbeanTotalParcelasSaldo());
		getinfoRecTEF().setIntInfoRec(this);
		getrelNNCompleto().setMsgErro(this);
		
		// The table is initialized only after all links are in place, then the installment count
		// defaults to 1.
		getrelNNCompleto().inicializaTabela();
		getinfoRecTEF().getnmNumParcelasTEF().setValorDefault(new Integer(1));
	}
	/**
	 * Initializes connections
	 * @exception java.lang.Exception The exception description.
	 */
	private void initConnections() throws java.lang.Exception {
		// Both buttons share ivjEventHandler, which tells them apart by event source.
		getbtOK().addActionListener(ivjEventHandler);
		getbtCancelar().addActionListener(ivjEventHandler);
	}
	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			// DISPOSE_ON_CLOSE means closing the window disposes it without running Cancel, so
			// retorno keeps the receipt prepared by play and play returns it.
			setName("TelaInformacoesTEF");
			setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
			setSize(690, 480);
			setContentPane(getCSIDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		try {
			// Starts the installment count at 1; an ExcecaoDadoInvalido from setValor is ignored.
			getinfoRecTEF().getnmNumParcelasTEF().setValor(1);
		}
		catch( ExcecaoDadoInvalido e ) {
		}
		// Registers this dialog for table error messages; inicializaTabela does the same again.
		getrelNNCompleto().setMsgErro(this);
		
	}
	/**
	 * Puts the currency symbol into the three prefix labels of the totals bean; setSimboloMoeda
	 * should run first or the labels get null text.
	 */
	public void internacionaliza(){
		getbeanTotalParcelasSaldo().getlbPrefixoSaldo().setText(getSimboloMoeda());
		getbeanTotalParcelasSaldo().getlbPrefixoTotal().setText(getSimboloMoeda());
		getbeanTotalParcelasSaldo().getlbPrefixoPago().setText(getSimboloMoeda());
	}
	/**
	 * Starts the application.
	 * @param args An array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		// Builds a modal instance whose window closing ends the JVM through System.exit(0); any
		// Throwable is printed.
		try {
			TelaInformacoesTEF aTelaInformacoesTEF;
			aTelaInformacoesTEF = new TelaInformacoesTEF();
			aTelaInformacoesTEF.setModal(true);
			aTelaInformacoesTEF.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
			exception.printStackTrace(System.out);
		}
	}
	
	/**
	 * Exibe a mensagem de erro recebida numa janela de erro.
	 * @param msgErro a mensagem a ser exibida
	 */
	public void mostraMensagemErro(String msgErro) {
		// Concatenating with "" turns a null message into the text "null". The title and button
		// label are passed empty, and getMsg must not be null.
		String mensagem = "" +msgErro;
		String lbOK = "";
		String tit = "";
		getMsg().mostraMensagemErro(mensagem, tit, lbOK);
	}
	/**
	 * Converte um número para um String, utilizando a máscara setada e os parâmetros já setados.
	 */
	private String numeroToString( CSIBigDecimal valor)
	{
		// The mask characters are fixed: '9' is a mandatory digit, 'Z' an optional digit, ',' the
		// decimal point and '.' the group mark. The locale separators only shape the output.
		char digitoObrigatorio = '9';
		char digitoOpcional = 'Z';
		char sepDecimais = ',';
		char sepDeGrupo = '.';

		boolean mascaraTemSeparadorDecimal = false;
		boolean mascaraTemSeparadorDeGrupo = false;

		// The mask must contain at least one '9' or 'Z'. With neither, comecoNumero stays -1 and
		// the substring for prefixo throws StringIndexOutOfBoundsException.
		String padraoNumero = getFormatoNumero();

		// guarda os parâmetros pedidos
		int nDigitosOpcionaisEsquerda = 0;
		int nDigitosOpcionaisDireita = 0;
		int nMascaraDecimais = 0;

		// guarda o início e o fim (útil) dos dígitos do número
		int comecoNumero = 0;
		int fimNumero = padraoNumero.length() - 1;
		boolean cortaZerosAEsquerda = false;
		boolean cortaZerosADireita = false;

		// The number starts at the first digit character, and a leading 'Z' enables trimming of
		// left zeros. For "ZZ.ZZ9,99" the first 'Z' is at 0 and the first '9' at 5, so
		// comecoNumero is 0 and cortaZerosAEsquerda is true.
		int posDigObrigatorio = padraoNumero.indexOf(digitoObrigatorio);
		int posDigOpcional = padraoNumero.indexOf(digitoOpcional);

		if (posDigOpcional == -1) comecoNumero = posDigObrigatorio;
		else if (posDigObrigatorio == -1){
			comecoNumero = posDigOpcional;
			cortaZerosAEsquerda = true;
		}
		else if (posDigObrigatorio < posDigOpcional) comecoNumero = posDigObrigatorio;
		else {
			comecoNumero = posDigOpcional;
			cortaZerosAEsquerda = true;
		}
		
		// The end is the last digit character, and a trailing 'Z' enables trimming of right zeros.
		// In "ZZ.ZZ9,99" the last '9' is at 8 and the last 'Z' at 4, so fimNumero is 8 and no
		// right trimming is done.
		posDigObrigatorio = padraoNumero.lastIndexOf(digitoObrigatorio);
		posDigOpcional = padraoNumero.lastIndexOf(digitoOpcional);
		if (posDigOpcional == -1) fimNumero = posDigObrigatorio;
		else if (posDigObrigatorio == -1){ 
			fimNumero = posDigOpcional;
			cortaZerosADireita = true;
		}
		else if (posDigOpcional > posDigObrigatorio){
			fimNumero = posDigOpcional;
			cortaZerosADireita = true;
		}
		else
			fimNumero = posDigObrigatorio;

		String prefixo;
		String sufixo;
		String meio;

		// Mask text outside the digit span is copied unchanged. For "$ 99,99 un" prefixo is "$ "
		// and sufixo is " un".
		if (comecoNumero == 0){ 
			prefixo = "";
		}
		else{
			prefixo = padraoNumero.substring(0, comecoNumero);
		}

		if ( fimNumero == padraoNumero.length() - 1){
			sufixo = "";
		}
		else {
			sufixo = padraoNumero.substring(fimNumero + 1);
		}

		meio = padraoNumero.substring(comecoNumero, fimNumero+1);

		// Counts positions in the digit span. For "ZZ.ZZ9,99" it finds two 'Z', then the '.'
		// (counted as an optional left position because its place can be dropped), then two more
		// 'Z', so nDigitosOpcionaisEsquerda is 5. After the ',' it finds nMascaraDecimais 2 and
		// nDigitosOpcionaisDireita 0.
		for (int i = 0; i < meio.length(); i++){
			if      (meio.charAt(i) == sepDecimais){ 
				mascaraTemSeparadorDecimal = true;
			}
			else if ( mascaraTemSeparadorDecimal){
				nMascaraDecimais++;

				if (meio.charAt(i) == digitoOpcional){
					nDigitosOpcionaisDireita++;
				}
			}
			else {
				if (meio.charAt(i) == digitoOpcional){
					nDigitosOpcionaisEsquerda++;
				}
				else if (meio.charAt(i) == sepDeGrupo){
					mascaraTemSeparadorDeGrupo = true;
					nDigitosOpcionaisEsquerda++;
				}
			}
		}

		String numero = "";

		// Locale separators are passed to StringUtil.numeroToString only when the mask has the
		// matching mark. The width is the digit span length, 9 in the example above.
		if (mascaraTemSeparadorDecimal && mascaraTemSeparadorDeGrupo)
			numero = StringUtil.numeroToString(valor,nMascaraDecimais,meio.length(),getSeparadorDecimal(),getSeparadorGrupo(),2);
		else  if (mascaraTemSeparadorDecimal)
			numero = StringUtil.numeroToString(valor,nMascaraDecimais,meio.length(),getSeparadorDecimal(),"",2);
			
		else if (mascaraTemSeparadorDeGrupo)
			numero = StringUtil.numeroToString(valor,nMascaraDecimais,meio.length(),"",getSeparadorGrupo(),2);
		
		else
			numero = StringUtil.numeroToString(valor,nMascaraDecimais,meio.length(),"","",2);

		//remove os zeros à direita extra
		if (cortaZerosADireita){
			// Drops at most nDigitosOpcionaisDireita trailing '0' characters and stops at the
			// first other character. With mask "9,9Z", "1,50" becomes "1,5" and "1,55" is
			// unchanged.
			int i = 1; 
			while ( i <= nDigitosOpcionaisDireita && numero.charAt(numero.length() - 1) == '0'){
				numero = numero.substring(0,numero.length() - 1);
				i++;
			}
		}

		//corta os zeros à esquerda extra
		String sinal = "";
		// Each pass moves a '-' into sinal, drops one '0' and then one leading group separator,
		// and stops once the next character is not '0'. With group ".", "0.012,50" becomes
		// "012,50" after the first pass and "12,50" after the second.
		if (cortaZerosAEsquerda){
			// desconta a posição ocupada pelo sinal negativo
			if (numero.charAt(0) == '-' && nDigitosOpcionaisEsquerda > 0) nDigitosOpcionaisEsquerda--;
			for ( int i = 0; i < nDigitosOpcionaisEsquerda; i++){
				if (numero.charAt(0) == '-'){
					sinal = "-";
					numero = numero.substring(1);
				}
				if (numero.charAt(0) == '0'){
					numero = numero.substring(1);
				}
				// Reads the first character of the group separator, so it must be non-empty when
				// left trimming runs.
				if (numero.charAt(0) == getSeparadorGrupo().charAt(0)){
					numero = numero.substring(1);
				}
				if (numero.charAt(0) != '0') break;
			}
		}
		
		//trata os separadores de grupo
		if (mascaraTemSeparadorDeGrupo){
			// Separator positions are counted back from the decimal point in steps of four (three
			// digits plus a separator). For a 10-character result with two decimals, the first
			// index is 10 - 1 - 2 - 4 = 3. Without a decimal point, 3 is subtracted instead
			// because there is no decimal character. A '0' at such a position is replaced by the
			// group separator.
			int indicePrimSeparador = 0;
			// verifica qual o indice do primeiro separador de grupo
			if (mascaraTemSeparadorDecimal) indicePrimSeparador = numero.length() - 1 - nMascaraDecimais - 4 ;
			else indicePrimSeparador = numero.length() - 1 - nMascaraDecimais - 3;

			for ( int i = indicePrimSeparador; i > 0; i -= 4){
				// se a posição de um separador de grupo contém '0', recoloca o separador
				if (numero.charAt(i) == '0'){
					StringBuffer sbuffer = new StringBuffer();
					sbuffer.append(numero.substring(0,i));
					sbuffer.append(getSeparadorGrupo());
					sbuffer.append(numero.substring(i+1));
					numero = sbuffer.toString();
				}
			}
		}
		
		// A result longer than the digit span is replaced by that many '*'. With a 9-character
		// span, a 10-character number becomes "*********".
		if (meio.length() < numero.length())
		{
			StringBuffer numGrande = new StringBuffer();
			for (int i = 0; i < meio.length(); i++) numGrande.append('*');
			numero = numGrande.toString();
		}
		
		// The sign moved out during left trimming is placed after the prefix, as in "$ -12,50";
		// otherwise any sign stays inside numero.
		StringBuffer buf = new StringBuffer();
		buf.append(prefixo);
		buf.append(sinal);
		buf.append(numero);
		buf.append(sufixo);

		String resultado = buf.toString();
		return resultado;
	}
	
	/**
	 * Edit overload. It reopens an existing receipt, converts its TEF entries into table rows and
	 * returns the same object after show(). OK fills it in place, so the caller's dadoRec is
	 * modified directly.
	 */
	public DadoRecebimento play( DadoRecebimento dadoRec, CSIBigDecimal total, boolean debito, String codLoja, Data dataTrans, String componente){
		CSIDebug.println("TelaInfoTEF -> paly com rec");
		tef = debito;
		getinfoRecTEF().setTef(tef);
		codigoLoja = codLoja;
		dataTransacao = dataTrans;
		codigoPDV = componente;
		
		retorno = dadoRec;
		setTotalRecebimento(total);
		// Shows the total through the mask and then the balance as total minus the paid text. For
		// a total of 100.00 and a paid label "30,00" (decimal ","), the text parses to 30.00 and
		// the balance shown is 70.00.
		String valorReceb = numeroToString(total);
		getbeanTotalParcelasSaldo().getvalorTotal().setText(valorReceb);
		
		String parcelasFormat = formataTexto(getbeanTotalParcelasSaldo().gettotalPago().getText());
		CSIBigDecimal parcelas = new CSIBigDecimal(parcelasFormat);
		
		CSIBigDecimal saldo = total.subtract(parcelas);
		String saldoString = numeroToString(saldo);
		
		getbeanTotalParcelasSaldo().getsaldo().setText(saldoString);
		// desabilita o codigo do recebimento
		getinfoRecTEF().getlbCodigo().desabilita();
		getinfoRecTEF().getnmCodigo().desabilita();

    DadoVetor dadoVetorTEFS = null;
    DadoDadosRecebimento dadoDadosRec = null;
    // Debit: the installment count is locked. An à prazo receipt supplies its own vector of
    // entries; an à vista one has its single receipt wrapped as an "alteracao" entry. The cast
    // requires that receipt to be the debit class.
    if (tef){
			getinfoRecTEF().getlbNumParcelasTEF().desabilita();
			getinfoRecTEF().getnmNumParcelasTEF().desabilita();
      if (dadoRec instanceof DadoRecebimentoAPrazo){
        DadoRecebimentoAPrazo dadoRecPrazo = (DadoRecebimentoAPrazo) dadoRec;
        dadoVetorTEFS = dadoRecPrazo.getRecebimentos();
      }else{
        DadoRecebimentoAVista dadoRecVista = (DadoRecebimentoAVista) dadoRec;
        dadoDadosRec = dadoRecVista.getRecebimento();
        DadoOpcaoVetorRecebimentoTEFDebitoMagnetico aux = new DadoOpcaoVetorRecebimentoTEFDebitoMagnetico();
        aux.setTipoOperacao("alteracao");
        aux.setValor((DadoRecebimentoTEFDebitoMagnetico) dadoDadosRec);
        dadoVetorTEFS = new DadoVetor();
        Vector vetorAux = new Vector();
        vetorAux.add(aux);
        dadoVetorTEFS.setValor(vetorAux);
      }
    }else{
			// Credit: the installment count is editable, while the value is fixed to the receipt's
			// valorBruto and locked together with discount and charge. dadoRec must be à vista and
			// hold a credit receipt, or the casts throw ClassCastException.
			getinfoRecTEF().getlbNumParcelasTEF().habilita();
			getinfoRecTEF().getnmNumParcelasTEF().habilita();
			getinfoRecTEF().getmnValorParcela().setValor(dadoRec.getValorBruto().getValor());
			getinfoRecTEF().getlbValorParcela().desabilita();
			getinfoRecTEF().getmnValorParcela().desabilita();
			getlbEncargos().desabilita();
			getlbDescontos().desabilita();
			getmnDescontos().desabilita();
			getmnEncargos().desabilita();
      DadoRecebimentoAVista dadoRecVista = (DadoRecebimentoAVista) dadoRec;
      dadoDadosRec = dadoRecVista.getRecebimento();
      DadoOpcaoVetorRecebimentoTEFCreditoMagnetico aux = new DadoOpcaoVetorRecebimentoTEFCreditoMagnetico();
      aux.setTipoOperacao("alteracao");
      aux.setValor((DadoRecebimentoTEFCreditoMagnetico) dadoDadosRec);
      dadoVetorTEFS = new DadoVetor();
      Vector vetorAux = new Vector();
      vetorAux.add(aux);
      dadoVetorTEFS.setValor(vetorAux);
		}
    Vector vetorTEFS = dadoVetorTEFS.getValor();
    DadoOpcaoVetorGenerico dovg = null;

    
		// vetorTEFCompleto and outroVetorTEF get one element per entry. vetorTEFTabela gets a
		// visible row only for entries not marked "exclusao", so it can be shorter.
		Vector vetorTEFCompleto = new Vector();
		Vector outroVetorTEF = new Vector();
		Vector vetorTEFTabela = new Vector();
		Vector vetorTEFCompletoLinha = null;
		Vector vetorTEFLinha = null;
		Vector vetorLinha = null;
      
    if (tef){
      DadoOpcaoVetorRecebimentoTEFDebitoMagnetico dadoOpRecTEFDebito = null;
      DadoRecebimentoTEFDebitoMagnetico dadoRecTEFDebito = null;
      for (int i = 0; i < vetorTEFS.size(); i++){
        dovg = new DadoOpcaoVetorGenerico();
        vetorTEFLinha = new Vector();
        vetorTEFCompletoLinha = new Vector();
        vetorLinha = new Vector();
    
        dadoOpRecTEFDebito =  (DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) vetorTEFS.elementAt(i);
        dadoRecTEFDebito = (DadoRecebimentoTEFDebitoMagnetico) dadoOpRecTEFDebito.getValor(); 
        DadoRespostaCTF dadoResposta = dadoRecTEFDebito.getRespostaCTF();
        DadoParamsTransFinanceiraCartao paramsTrans = (DadoParamsTransFinanceiraCartao)dadoRecTEFDebito.getParamTrans();
        // Excluded entries keep "exclusao" and their full row but get no visible row; every other
        // type is rewritten as "alteracao".
        if (dadoOpRecTEFDebito.getTipoOperacao().equals("exclusao")){
          dovg.setTipoOperacao(dadoOpRecTEFDebito.getTipoOperacao());
        }else{
          dovg.setTipoOperacao("alteracao");
    
          // The visible row is built by the table's criaLinha from just the value and cartao.
          vetorLinha.add (dadoRecTEFDebito.getValor());
          vetorLinha.add (paramsTrans.getCartao());
          vetorTEFLinha = getrelNNCompleto().criaLinha(vetorLinha);
          vetorTEFTabela.add(vetorTEFLinha);
        }
        CSIDebug.println("***********Dados de respostaCTF ->" + dadoResposta);
        CSIDebug.println("***********Params Trans CTF ->" + paramsTrans);
        // This order defines the row indices 0 to 8 that btOK_ActionPerformed reads back.
        vetorTEFCompletoLinha.add (paramsTrans.getCartao());
        vetorTEFCompletoLinha.add (paramsTrans.getTaxaServico());        
        vetorTEFCompletoLinha.add (paramsTrans.getVencimentoCartao());
        vetorTEFCompletoLinha.add (dadoResposta.getCodigoAprovacao());
        vetorTEFCompletoLinha.add (dadoResposta.getNsuAutorizadora());
        vetorTEFCompletoLinha.add (dadoResposta.getNsuCTF());
        vetorTEFCompletoLinha.add (dadoRecTEFDebito.getValor());
        vetorTEFCompletoLinha.add (dadoResposta.getNumeroParcelas());      
        vetorTEFCompletoLinha.add (dadoRecTEFDebito.getCodigo());
    
        vetorTEFCompleto.add(vetorTEFCompletoLinha);
        dovg.setDadosLinha(vetorTEFCompletoLinha);
        outroVetorTEF.add(dovg);
      }
    }else{
      DadoOpcaoVetorRecebimentoTEFCreditoMagnetico dadoOpRecTEFCredito = null;
      DadoRecebimentoTEFCreditoMagnetico dadoRecTEFCredito = null;
      for (int i = 0; i < vetorTEFS.size(); i++){
        dovg = new DadoOpcaoVetorGenerico();
        vetorTEFLinha = new Vector();
        vetorTEFCompletoLinha = new Vector();
        vetorLinha = new Vector();
    
        dadoOpRecTEFCredito =  (DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) vetorTEFS.elementAt(i);
        dadoRecTEFCredito = (DadoRecebimentoTEFCreditoMagnetico) dadoOpRecTEFCredito.getValor(); 
        DadoRespostaCTF dadoResposta = dadoRecTEFCredito.getRespostaCTF();
        DadoParamsTransFinanceiraCartao paramsTrans = (DadoParamsTransFinanceiraCartao)dadoRecTEFCredito.getParamTrans();
        if (dadoOpRecTEFCredito.getTipoOperacao().equals("exclusao")){
          dovg.setTipoOperacao(dadoOpRecTEFCredito.getTipoOperacao());
        }else{
          dovg.setTipoOperacao("alteracao");
    
          vetorLinha.add (dadoRecTEFCredito.getValor());
          vetorLinha.add (paramsTrans.getCartao());
          vetorTEFLinha = getrelNNCompleto().criaLinha(vetorLinha);
          vetorTEFTabela.add(vetorTEFLinha);
        }
        vetorTEFCompletoLinha.add (paramsTrans.getCartao());
        vetorTEFCompletoLinha.add (paramsTrans.getTaxaServico());        
        CSIDebug.println("***************Vencimento do cartao:" + paramsTrans.getVencimentoCartao().getValor());
        vetorTEFCompletoLinha.add (paramsTrans.getVencimentoCartao());
        vetorTEFCompletoLinha.add (dadoResposta.getCodigoAprovacao());
        vetorTEFCompletoLinha.add (dadoResposta.getNsuAutorizadora());
        vetorTEFCompletoLinha.add (dadoResposta.getNsuCTF());
        vetorTEFCompletoLinha.add (dadoRecTEFCredito.getValor());
        vetorTEFCompletoLinha.add (dadoResposta.getNumeroParcelas());      
        vetorTEFCompletoLinha.add (dadoRecTEFCredito.getCodigo());
    
        vetorTEFCompleto.add(vetorTEFCompletoLinha);
        dovg.setDadosLinha(vetorTEFCompletoLinha);
        outroVetorTEF.add(dovg);
      }
    }

		// The three vectors are handed to the table together so its complete, visible and wrapper
		// lists stay aligned.
		getrelNNCompleto().setLinhasCompletasTabela(vetorTEFCompleto);
		getrelNNCompleto().setDadosTabela(vetorTEFTabela);
		getrelNNCompleto().setLinhasTabela(outroVetorTEF);
		
		// When the dialog is modal, show() returns only after OK, Cancel or the window close
		// disposes it, so the returned retorno reflects that outcome; Cancel yields null.
		show();
		return retorno;
	}
	/**
	 * New-entry overload. It creates a fresh receipt from the given form, plan and total, prepares
	 * the fields for the debit or credit path, shows the dialog and returns the receipt.
	 */
	public DadoRecebimento play(CSIBigDecimal total, boolean debito, int codForma, int tipoForma, String idForma, int codPlano, String codLoja, Data dataTrans,String componente){
		
		tef = debito;
		getinfoRecTEF().setTef(tef);
		codigoLoja = codLoja;
		dataTransacao = dataTrans;
		codigoPDV = componente;
		
		setTotalRecebimento(total);
		String valorReceb = numeroToString(total);
		getbeanTotalParcelasSaldo().getvalorTotal().setText(valorReceb);
		
		String parcelasFormat = formataTexto(getbeanTotalParcelasSaldo().gettotalPago().getText());
		CSIBigDecimal parcelas = new CSIBigDecimal(parcelasFormat);
		
		CSIBigDecimal saldo = total.subtract(parcelas);
		String saldoString = numeroToString(saldo);
		
		getbeanTotalParcelasSaldo().getsaldo().setText(saldoString);
		
		// Debit: the receipt is à prazo when the entry bean allows more than one installment (max
		// 3 gives à prazo, max 1 gives à vista with discount and charge locked).
		// setNumeroMaximoParcelas should run before this call.
		if (tef){
			if (getinfoRecTEF().getNumMaxParcelas() > 1)
				retorno = new DadoRecebimentoAPrazo();
			else {
				retorno = new DadoRecebimentoAVista();
				getlbEncargos().desabilita();
				getlbDescontos().desabilita();
				getmnDescontos().desabilita();
				getmnEncargos().desabilita();
			}
			getinfoRecTEF().getlbNumParcelasTEF().desabilita();
			getinfoRecTEF().getnmNumParcelasTEF().desabilita();
		}
		else{
			// Credit: always à vista, with the installment value fixed to the total and locked.
			retorno = new DadoRecebimentoAVista();
			getinfoRecTEF().getlbNumParcelasTEF().habilita();
			getinfoRecTEF().getnmNumParcelasTEF().habilita();
			getinfoRecTEF().getmnValorParcela().setValor(total);
			getinfoRecTEF().getlbValorParcela().desabilita();
			getinfoRecTEF().getmnValorParcela().desabilita();
			getlbEncargos().desabilita();
			getlbDescontos().desabilita();
			getmnDescontos().desabilita();
			getmnEncargos().desabilita();
		}
		// desabilita o codigo do recebimento
		getinfoRecTEF().getlbCodigo().desabilita();
		getinfoRecTEF().getnmCodigo().desabilita();
		
	
		// These fields are filled after the path is chosen and before show(). planoUtilizado and
		// formaRecebimentoAssociada are read later by the OK handler.
		DadoChaveInteira dadoChave = new DadoChaveInteira();
		dadoChave.setValor(new ChaveInteira(codForma));
		retorno.setFormaRecebimentoAssociada(dadoChave);
		// The same DadoCSIBigDecimal object is stored as both valorBruto and
		// valorBrutoMoedaUtilizada.
		DadoCSIBigDecimal valor = new DadoCSIBigDecimal();
		valor.setValor(total);
		retorno.setValorBruto(valor);
		retorno.setValorBrutoMoedaUtilizada(valor);
		DadoMoedaTransacao dadoMoedaTrans = new DadoMoedaTransacao();
		MoedaTransacao moedaTrans = new MoedaTransacao();
		try {
			// Fixed code "001"; an ExcecaoCodigoInvalido is ignored and the MoedaTransacao is
			// attached as it is.
			moedaTrans.setCodigo("001");
		} catch (ExcecaoCodigoInvalido e) {
		}
		dadoMoedaTrans.setMoeda(moedaTrans);
		retorno.setMoedaUtilizada(dadoMoedaTrans);

		DadoInt tf = new DadoInt();
		tf.setValor(tipoForma);
		retorno.setTipoForma(tf);
		
		DadoString idF = new DadoString();
		idF.setValor(idForma);
		retorno.setIdForma(idF);

		DadoInt plano = new DadoInt();
		plano.setValor(codPlano);
		retorno.setPlanoUtilizado(plano);

		DadoConstante status = new DadoConstante();
		try {
			// Status constant looked up by the key "1"; if the lookup throws, the DadoConstante is
			// still attached without that value.
			status.setValor(TiposStatusRecebimento.getConstante("1"));
		} catch (ExcecaoObjetoInexistente e1) {
		}
		retorno.setStatus(status);
		
		CSIDebug.println("InfoTEF -> play -> antes de retornar...:" + retorno.getPlanoUtilizado().getValor());
		show();
		return retorno;
	}
	
	
	public void setFormatoNumero(String param) {
		formatoNumero = param;
	}
	public void setIntInfoPlano(InterfaceInformacoesPlanoForma param) {
		intInfoPlano = param;
	}
	public void setLbBtOk(String param) {
		lbBtOk = param;
	}
	public void setMsg(CSIMessageManager m) {
		msg = m;
	}
	public void setMsgErroFaltaParcela(String param) {
		msgErroFaltaParcela = param;
	}
	/**
	 * Forwards to the entry bean, which the debit path of the new-entry play consults to choose
	 * between à prazo and à vista.
	 */
	public void setNumeroMaximoParcelas(int param){
		getinfoRecTEF().setNumMaxParcelas(param);
	}
	public void setSeparadorDecimal(String param) {
		separadorDecimal = param;
	}
	public void setSeparadorGrupo(String param) {
		separadorGrupo = param;
	}
	public void setSimboloMoeda(String param) {
		simboloMoeda = param;
	}

	public void setTitJanelaErro(String param) {
		titJanelaErro = param;
	}
	public void setTotalRecebimento(CSIBigDecimal param) {
		totalRecebimento = param;
	}
}
