/*
 * Part of the sales-transaction maintenance screen, built on CSIManutencaoCadastro. When a product
 * is chosen in the sold-items panel, it looks the product up on the server and fills in the
 * product's category, its sale price for the screen's current store and its tax percentage. When
 * only a category is chosen, it fills in the category's tax percentage. The constructor stores the
 * service clients and the lists of payment forms and plans before calling initialize(), then
 * applies the access flags. verificaAcesso narrows those flags to query-only when the store's day
 * closing is found for the edited date; every server call passes the session id from
 * getParamClient().
 */
package com.fensaro.components.gui.telaTransacaoVenda;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.mercadologicos.MercadologicoTransacao;
import com.fensaro.info.produtosEP.DadoOpcaoVetorInfProdDepLoja;
import com.fensaro.info.produtosEP.DadosInfProdDepLoja;
import com.fensaro.info.produtosEP.DadosProdutoEP;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.comm.interfacesGui.IntCadastroConfComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroMercadologicoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroProdutosGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoFechamentoLojaPDVGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoVendaGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroUsuarioGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

public class TelaTransacaoVenda extends CSIManutencaoCadastro implements InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro, java.awt.event.FocusListener {
	private BeanValorTotalDesconto ivjbeanValorTotal = null;
	private BeanValorTotalValorPagoSaldoTroco ivjbeanTotalPagoSaldo = null;

	/**
	 * Handler for a change in the product description. A non-blank description means a product is
	 * selected: the discount controls are enabled and the fields are filled in from the server. A
	 * null or blank description clears category, tax, price and discount, and unticks and disables
	 * the percentage checkbox.
	 */
	public void beanInfoItensVendidos_BiProdutoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(java.util.EventObject newEvent) {
		try
		{
			if ((getbeanInfoItensVendidos().getbiProduto().getDescricao()!=null) &&
				(getbeanInfoItensVendidos().getbiProduto().getDescricao().trim().length()>0) )
			{
			
				getbeanInfoItensVendidos().getlbDesconto().habilita();	
				getbeanInfoItensVendidos().getmnDesconto().habilita();	
				getbeanInfoItensVendidos().getchkPercentual().habilita();
			
				// If the code has no '-', indexOf returns -1 and substring(0, -1) throws; the
				// outer catch only prints the stack trace, so the fields keep their previous
				// values.
				String codigoCompleto = getbeanInfoItensVendidos().getbiProduto().getCodigo();

				// the product code is the part before the '-'
				int i = codigoCompleto.indexOf('-');
		
				String codigo = codigoCompleto.substring(0, i);

			
				
				try
				{
					
					
					// Each checked failure in this block is swallowed. If this lookup fails,
					// nothing is filled in. If the later tax lookup fails, category and price are
					// already set but the tax field keeps its old value.
					DadosProdutoEP prod = getClienteCadastroProduto().buscaDadosProduto(codigo,getParamClient().getIdSessao()); 					
							
			
					getbeanInfoItensVendidos().getbiMercadologico().setCodigo(prod.getMercadologico().getValor());
					getbeanInfoItensVendidos().getbiMercadologico().setDescricao(prod.getMercadologico().getDescricao());
		
					DadoVetor conjInfProdLoja = prod.getConjuntoInfProdDepLoja();
                    
                    // The price stays zero unless an entry for the current store with a price is
                    // found, so a product with no entry for this store shows a price of zero.
                    CSIBigDecimal preco = CSIBigDecimal.getZero();
					
                    String loja = getbiLoja().getCodigo();
                    if ( (conjInfProdLoja!=null) && (conjInfProdLoja.getValor() != null) )
                    {   
                        
                    	Vector vetorInfProdLoja = conjInfProdLoja.getValor();
                    	
						DadoOpcaoVetorInfProdDepLoja dovInfProd = null;

                    	DadosInfProdDepLoja dadosInfProd = null;
                    	DadoString dadoCodLoja = null;
						  
                        
						// Entries are scanned in order and the first one whose store code equals
						// the current store and whose price is non-null wins. For example, with
						// entries for stores "01" and "02" and a current store of "02", the second
						// entry's price is used.
						for (int j=0; j < vetorInfProdLoja.size(); j ++)
						{
                    
							dovInfProd = (DadoOpcaoVetorInfProdDepLoja)vetorInfProdLoja.elementAt(j);
						
							if ((dovInfProd!=null) && (dovInfProd.getInfProdDepLoja()!=null))
							{
								dadosInfProd = dovInfProd.getInfProdDepLoja();
								
								dadoCodLoja = dadosInfProd.getCodigoLoja();
								                            
                            	if ( (dadoCodLoja!=null) && (dadosInfProd.getPrecoVenda() != null) && 
                            		(dadosInfProd.getPrecoVenda().getValor()!=null) &&
                            		(dadoCodLoja.getValor().equals(loja)) )
                            	{
	                               	preco = dadosInfProd.getPrecoVenda().getValor().getValor();
	                                CSIDebug.println("===>>buscou produto e tem conj. de inf. prod. loja -> ACHOU LOJA!!" + preco);
									break;
                            	}
							}
						}
                    }
                    
                    getbeanInfoItensVendidos().getmnPreco().setValor(preco);
					

					
					// The tax percentage comes from a separate per-store lookup, not from the
					// product data fetched above.
					CSIBigDecimal perc = getClienteCadastroProduto().buscaDadoProdutoTransacao(codigo,getParamClient().getIdSessao(), loja).getPercentualTributacao().getValor();
									
					getbeanInfoItensVendidos().getpcPercentualImposto().setValor(perc);
				
				}
				catch (ExcecaoEventoNaoAutorizado eena){}
				catch (ExcecaoComunicacaoComServidor ecomvd){} 
				catch(ExcecaoObjetoInexistente eoie){}
				catch (ExcecaoErroCAD eerrcad){ }
				catch(com.fensaro.info.identificacoes.ExcecaoCodigoInvalido excinv){}
				catch(ExcecaoDigitoInvalido exced) {}
			}
			else
			{

				getbeanInfoItensVendidos().getbiMercadologico().limpa();
				getbeanInfoItensVendidos().getpcPercentualImposto().limpa();
				getbeanInfoItensVendidos().getmnPreco().limpa();
				
				
				getbeanInfoItensVendidos().getlbDesconto().desabilita();			
				getbeanInfoItensVendidos().getmnDesconto().limpa();			
				getbeanInfoItensVendidos().getmnDesconto().desabilita();			
				getbeanInfoItensVendidos().getchkPercentual().setSelected(false);
				getbeanInfoItensVendidos().getchkPercentual().desabilita();
			}
		}
		catch (java.lang.Exception ivjExc)
		{
			ivjExc.printStackTrace();
		}
		}

	/**
	 * Event wrapper for the product handler. That handler already catches every Exception, so only
	 * Errors reach handleException here.
	 */
	private void connEtoC6(java.util.EventObject arg1) {
		try
		{
			beanInfoItensVendidos_BiProdutoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(arg1);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * Plan codes and descriptions, stored by the constructor from its codPlanos and descPlanos
	 * arguments.
	 */
	private String[] codigosPlanos = null;
	private String[] descricoesPlanos = null;

	private void setCodigosPlanos(String[] codPl)
	{
		codigosPlanos = codPl;
	}

	private void setDescricoesPlanos(String[] descPlan)
	{
		descricoesPlanos = descPlan;
	}

	/**
	 * Payment-form ids, passed to the constructor as idFormas and stored by setIdsFormas.
	 */
	private String[] idsFormas = null;	

	public void focusGained(java.awt.event.FocusEvent ev)
	{
		
	}
	/**
	 * Reacts only to CSIMoney fields named "mnTroco". When that field loses focus, the change
	 * value typed there is copied into the total-paid/balance/change bean.
	 */
	public void focusLost(java.awt.event.FocusEvent ev)
	{		
		if (ev.getSource() instanceof CSIMoney)
		{
			CSIMoney money = (CSIMoney)ev.getSource();
				
			if (money.getName().equals("mnTroco"))
			{
				CSIBigDecimal valor = money.getValor();
	            getbeanTotalPagoSaldo().copiaValorTroco(valor);
				

			}


		} 
	}


	/**
	 * Lazily creates the total-paid/balance/change bean on first use. If construction throws,
	 * handleException is called and null is returned, so the next call tries again.
	 */
	private BeanValorTotalValorPagoSaldoTroco getbeanTotalPagoSaldo() {
		if (ivjbeanTotalPagoSaldo == null) {
			try {
				ivjbeanTotalPagoSaldo = new BeanValorTotalValorPagoSaldoTroco();
				ivjbeanTotalPagoSaldo.setName("beanTotalPagoSaldo");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanTotalPagoSaldo;
	}

	public String getMsgNao() {
		return this.msgNao;
	}

	public String getMsgSim() {
		return this.msgSim;
	}

	/**
	 * Shows an error message using the screen's error-window title and OK label. The string
	 * concatenation turns a null message into the text "null" instead of failing.
	 */
	public void mostraMensagemErro(String msgErro)
	{
        CSIDebug.println("TelaInformacoesCheque -> mostraMensagemErro -> INICIO");

		String mensagem = "" + msgErro;
        
        CSIDebug.println("TelaInformacoesCheque -> mostraMensagemErro -> vai mostrar msg...");

        getMsg().mostraMensagemErro(mensagem,tituloJanelaMsgErro,laBoOk);

        CSIDebug.println("TelaInformacoesCheque -> mostraMensagemErro -> vai mostrar msg...OK");
        
	}


	private void setIdsFormas(String[] idFormas) {
		idsFormas = idFormas;
	}

	public void setMsgNao(String param) {
		msgNao = param;
	}

	public void setMsgSim(String param) {
		msgSim = param;
	}
	/**
	 * Default texts returned by getMsgNao and getMsgSim; setMsgNao and setMsgSim replace them.
	 */
	private String msgNao = "No";
	private String msgSim = "Yes";



	/**
	 * Access flags, all true until the constructor copies its arguments in. verificaAcesso reuses
	 * acessoConsulta when it restricts operations.
	 */
	private boolean acessoAltera = true;
	private boolean acessoConsulta = true;
	private boolean acessoExclui = true;
	private boolean acessoInclui = true;
	private IntCadastroTransacaoFechamentoLojaPDVGui clienteCadastroTransacaoFechamentoLojaPDV;
	/**
	 * Digits per level, stored from the constructor's digPorNivel argument.
	 */
	private int[] digitosPorNivel = null; 
	private CSIDate ivjdtUltimaAlteracao = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbDataUltimaAlteracao = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbHifen2 = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbStatus = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbTransacaoAlterada = null;
	private com.fensaro.services.gui.dataInput.CSITime ivjtmUltimaAlteracao = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjvalorStatus = null;
	/**
	 * State code passed to the category tax lookup.
	 */
	private String uf = "";
	

/**
 * Wires every service client, copies the payment-form and plan arrays, builds the screen and then
 * applies the access flags. A null closing client makes the constructor fail with
 * ExcecaoDadoInvalido.
 */
public TelaTransacaoVenda(
	ParametrosCliente pCliente,
	IntEntradaLoteGui newClienteEntradaLote,
    IntCadastroTransacaoVendaGui cliTrans,
    IntCadastroFormasRecebimentoGui cliForma,
    IntCadastroLojaGui cliLoja,
    IntCadastroMercadologicoGui cliMerc,
    IntCadastroPlanoPagamentoGui cliPlano,
    IntCadastroProdutosGui cliProd,
    IntCadastroUsuarioGui cliUsu,
    IntCadastroConfComponenteGui cliComp,
    IntCadastroTransacaoFechamentoLojaPDVGui cliFechamento, 
    IntDescricoesGui cliDesc,
    InterfaceDataSourceGui dtSrc,
    InterfaceDataSourceComPaginacaoGui dtSrcPag,
    String[] codFormas,
    String[] idFormas,
    String[] tipFormas, 
    String[] descFormas, 
    String[] codPlanos,
    String[] descPlanos, 
    int[] digPorNivel,
    boolean acessoInc,
    boolean acessoAlt,
    boolean acessoExc,
    boolean acessoBus
)
throws ExcecaoDadoInvalido
{
    super(pCliente,newClienteEntradaLote);
    CSIDebug.println("TelaTransVenda::inicio");	
	digitosPorNivel = digPorNivel;
    setClienteCadastroTransacaoVenda(cliTrans);
    setClienteDataSource(dtSrc);
    setClienteDataSourcePag(dtSrcPag);
    setClienteDescricoes(cliDesc);    
    setClienteCadastroForma(cliForma);
    setClienteCadastroLoja(cliLoja);
    setClienteCadastroMerc(cliMerc);
    setClienteCadastroPlano(cliPlano);
    setClienteCadastroProduto(cliProd);
    setClienteCadastroUsuario(cliUsu);
    setClienteCadastroComponente(cliComp);
    setClienteCadastroTransacaoFechamentoLojaPDV(cliFechamento);   
    
    setCodigosFormas(codFormas);
    setIdsFormas(idFormas);
    setDescricoesFormas(descFormas);
    // Form types arrive as strings and are converted to ints one by one. A non-numeric entry
    // throws NumberFormatException, which this constructor does not catch, and a null tipFormas
    // array fails at .length.
    int[] tipos = new int[tipFormas.length];
    for(int i=0; i< tipFormas.length; i++)
    {
        tipos[i] = Integer.valueOf(tipFormas[i]);
    }
    setTiposFormas(tipos);
	setCodigosPlanos(codPlanos);
	setDescricoesPlanos(descPlanos);
	// initialize() runs after every client and array has been set. The access flags are stored and
	// applied only after it returns.
	initialize();
    
	acessoAltera = acessoAlt;
	acessoExclui = acessoExc; 
	acessoConsulta = acessoBus;
	acessoInclui = acessoInc;
	habilitaOperacoes(acessoInc,acessoAlt,acessoExc,acessoBus);	
    CSIDebug.println("TelaTransVenda::fim");	    
}

/**
 * Handler for a change in the category description. It only acts when a category is shown and no
 * product is selected, so it does not overwrite the tax percentage that the product handler set.
 * For example, picking a category with an empty product field sets the category's tax; picking a
 * product afterwards replaces it through the per-store product lookup.
 */
public void beanInfoItensVendidos_BiMercadologicoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(java.util.EventObject newEvent) {
	try
	{
		if ((getbeanInfoItensVendidos().getbiMercadologico().getDescricao()!=null) && 
		(getbeanInfoItensVendidos().getbiMercadologico().getDescricao().trim().length()>0) && 
		((getbeanInfoItensVendidos().getbiProduto().getDescricao() == null) ||
		(getbeanInfoItensVendidos().getbiProduto().getDescricao().trim().length()==0)))
			{	
			
				
				String codigo = getbeanInfoItensVendidos().getbiMercadologico().getCodigo();
							
				try
				{
					
					// Server failures are swallowed, leaving the tax field unchanged. Unchecked
					// errors fall to the outer catch, which only prints the stack trace.
					MercadologicoTransacao merc = getClienteCadastroMerc().buscaMercadologicoTransacao(getParamClient().getIdSessao(), codigo, uf);
					CSIBigDecimal perc = merc.getTributacaoTransacao().getPercentual();	
					getbeanInfoItensVendidos().getpcPercentualImposto().setValor(perc);
				}
				catch (ExcecaoEventoNaoAutorizado eena){}
				catch (ExcecaoComunicacaoComServidor ecomvd){} 
				catch(ExcecaoObjetoInexistente eoie){}
				catch (ExcecaoErroCAD eerrcad){ }
			}

	}
	catch (java.lang.Exception ivjExc)
	{
		ivjExc.printStackTrace();
	}
}

/**
 * Event wrapper for the category handler. As with connEtoC6, only Errors reach handleException
 * because the handler catches Exception itself.
 */
private void connEtoC7(java.util.EventObject arg1) {
	try
	{
		beanInfoItensVendidos_BiMercadologicoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(arg1);
	}
	catch (java.lang.Throwable ivjExc)
	{
		handleException(ivjExc);
	}
}

/**
 * Lazily creates the total/discount bean. If construction throws, the error goes to
 * handleException and null is returned.
 */
private BeanValorTotalDesconto getbeanValorTotal() {
	if (ivjbeanValorTotal == null) {
		try {
			ivjbeanValorTotal = new BeanValorTotalDesconto();
			ivjbeanValorTotal.setName("beanValorTotal");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbeanValorTotal;
}
private static void getBuilderData() {
}

	private IntCadastroTransacaoFechamentoLojaPDVGui getClienteCadastroTransacaoFechamentoLojaPDV() {
		return clienteCadastroTransacaoFechamentoLojaPDV;
	}
	/**
	 * Lazily created date field for the last change. Its setsitCadastro is set to 0 at creation.
	 */
	private CSIDate getdtUltimaAlteracao() {
		if (ivjdtUltimaAlteracao == null) {
			try {
				ivjdtUltimaAlteracao = new CSIDate();
				ivjdtUltimaAlteracao.setName("dtUltimaAlteracao");
				ivjdtUltimaAlteracao.setsitCadastro(0);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdtUltimaAlteracao;
	}
	private com.fensaro.services.gui.basicComponents.CSILabel getlbDataUltimaAlteracao() {
		if (ivjlbDataUltimaAlteracao == null) {
			try {
				ivjlbDataUltimaAlteracao = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbDataUltimaAlteracao.setName("lbDataUltimaAlteracao");
				ivjlbDataUltimaAlteracao.setText("lbDataUltimaAlteracao");
				ivjlbDataUltimaAlteracao.setForeground(new java.awt.Color(102,102,153));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbDataUltimaAlteracao;
	}
	private com.fensaro.services.gui.basicComponents.CSILabel getlbHifen2() {
		if (ivjlbHifen2 == null) {
			try {
				ivjlbHifen2 = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbHifen2.setName("lbHifen2");
				ivjlbHifen2.setText("-");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbHifen2;
	}
	/**
	 * The status label and the status value below are created hidden and show placeholder texts
	 * until something else sets them.
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getlbStatus() {
		if (ivjlbStatus == null) {
			try {
				ivjlbStatus = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbStatus.setName("lbStatus");
				ivjlbStatus.setText("lbStatus");
				ivjlbStatus.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbStatus;
	}
	/**
	 * Label shown when the transaction was changed by the back office. It is created hidden.
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getlbTransacaoAlterada() {
		if (ivjlbTransacaoAlterada == null) {
			try {
				ivjlbTransacaoAlterada = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbTransacaoAlterada.setName("lbTransacaoAlterada");
				ivjlbTransacaoAlterada.setText("(Transação Alterada pela Retaguarda)");
				ivjlbTransacaoAlterada.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbTransacaoAlterada;
	}
	private com.fensaro.services.gui.dataInput.CSITime gettmUltimaAlteracao() {
		if (ivjtmUltimaAlteracao == null) {
			try {
				ivjtmUltimaAlteracao = new com.fensaro.services.gui.dataInput.CSITime();
				ivjtmUltimaAlteracao.setName("tmUltimaAlteracao");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtmUltimaAlteracao;
	}
	private com.fensaro.services.gui.basicComponents.CSILabel getvalorStatus() {
		if (ivjvalorStatus == null) {
			try {
				ivjvalorStatus = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjvalorStatus.setName("valorStatus");
				ivjvalorStatus.setText("cancelada_");
				ivjvalorStatus.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjvalorStatus;
	}
	/**
	 * Rejects a null client with ExcecaoDadoInvalido carrying the code "MR022". This lets the
	 * constructor fail before initialize() runs when no closing client is given.
	 */
	private void setClienteCadastroTransacaoFechamentoLojaPDV(IntCadastroTransacaoFechamentoLojaPDVGui cliTrans)
       throws ExcecaoDadoInvalido
	{
	   if (cliTrans == null)
	   {
		   throw new ExcecaoDadoInvalido("MR022");
	   }
	   this.clienteCadastroTransacaoFechamentoLojaPDV = cliTrans;
	}

	/**
	 * When the closing service reports the store's day closing for the date in the date field,
	 * include, alter and delete are turned off and query keeps the stored acessoConsulta flag.
	 * When it reports false, or when any of the three caught failures occurs (including no date
	 * typed), the current enabled state is left as it is; this method never re-enables operations.
	 */
	private void verificaAcesso()
    {
	    try
	    {
	        //Verifica se a loja está com o fechamento encerrado 
            if(getClienteCadastroTransacaoFechamentoLojaPDV().consultaFechamentoLojaDia(getdtData().getDataEditada(), getbiLoja().getCodigo(), 
                    getParamClient().getIdSessao()))
            {
                            	    
                habilitaOperacoes(false, false, false,acessoConsulta);
            }
            
        }
        catch (ExcecaoComunicacaoComServidor e)
        {
        }
        catch (ExcecaoDataNaoDigitada e)
        {
        }
        catch (ExcecaoErroCAD e)
        {
        }

    }

}
