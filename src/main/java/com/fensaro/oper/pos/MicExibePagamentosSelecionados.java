/*
 * Builds and shows the list of payments already recorded for the sales orders held in CMOS, then
 * waits for the operator to confirm or go back. First it adds each order's unpaid amount to two
 * discount totals kept in CMOS. It then looks up each payment's receipt form and plan in the
 * products database and appends one row per payment to the dictionary's paginated array before
 * showing the "recePedidos" screen. In a keyboard loop, "00" and "0" page forward and back, and
 * ENTRA or VOLTA ends the loop. ENTRA only flags receipt processing in CMOS. VOLTA re-reads every
 * order from the orders database inside one transaction, updates the CMOS total debt and writes
 * each order back, returning 1 after the commit.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.pedido.VetorPedidosVenda;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.VetorRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Micro-operation run by the point-of-sale state machine. Its single entry point, processa,
 * carries the whole flow from building the list to the operator's decision.
 */
public class MicExibePagamentosSelecionados extends MicroOperacao
{
	private static final String ERRO_ACESSO_FORMAS_RECEBIMENTO = "PDV156";
	private static final String ERRO_ACESSO_PEDIDOS = "PDV166";

	/**
	 * Returns 1 only when the VOLTA path commits the orders transaction. ENTRA and every error
	 * branch that returns give 0. The componente argument must be a PDV whose configuration is a
	 * ConfPDV.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
    {

		PDV pdv = null;
		// Both casts run inside the try, so either a non-PDV component or a configuration that is
		// not a ConfPDV is reported as ERRO18 before anything else is touched.
		try 
		{
			pdv = ((PDV)componente);
			ConfPDV confPDV = (ConfPDV)pdv.getConfiguracao();
		} 
		catch (ClassCastException e)
		{ 
			// Every error branch builds a transaction the same way: message, cause, current
			// macro-operation state, this class name, transaction number, component number and
			// store code. It then hands it to trataExcecaoMic with an error code.
			TransacaoErroDadoInvalido te = TransacaoErroDadoInvalido.getTransacao
			(
				"Cast inv\u00e1lido", new ExcecaoObjetoInvalido(), 
				componente.getEstadoMacroOperacao(), 
				new String[] {this.getClass().getName()}, 
				componente.getNumeroTransacao(), 
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja()
			);
			componente.trataExcecaoMic(te, "ERRO18");
			return 0;
		}

        // The CMOS manager supplies the selected orders and holds the sale discount, plan discount
        // and total debt that this method reads and overwrites.
        GerenciadorCMOS gerenciadorCmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
        Dicionario dicionario = pdv.getDicionario();
        ControladorPerifericos control = pdv.getPerifericos();
        ParametrosInternacionalizacao paramInt = pdv.getConfiguracao().getParametroInternacionalizacao();

        ConjuntoCampo paginacao = null;
        CampoArray auxCampo = null;
        ConjuntoCampo listaAux = null;
        try
        {
            // The paginated array VET_GEN_PAGINAVEL gets a new, empty ConjuntoCampo. The payment
            // rows built later are appended to listaAux, the set attached here. A missing
            // dictionary field ends the method with ERRO18.
            paginacao = dicionario.getConjuntoCampos();
            auxCampo = (CampoArray)paginacao.getCampo("VET_GEN_PAGINAVEL");
            listaAux = new ConjuntoCampo();
            
            auxCampo.setConjuntoDeCampos(listaAux);
        }
        catch(ExcecaoCampoNaoEncontrado e)
        {
            TransacaoErroDadoInvalido te = TransacaoErroDadoInvalido.getTransacao
            (
                    "Campo do dicion\u00e1rio n\u00e3o encontrado", 
				e, 
                componente.getEstadoMacroOperacao(),                        
                new String[] {this.getClass().getName()}, 
                componente.getNumeroTransacao(), 
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja()
            );
            componente.trataExcecaoMic(te, "ERRO18");
            return 0;
        }

        /* Pega os recebimentos realizados para os pedidos selecionados e exibe em tela */

		VetorRecebimento pagamentos = new VetorRecebimento();
		// When CMOS returns no orders or an empty vector, an empty vector takes its place, so both
		// order loops run zero times and the screen shows no rows.
		VetorPedidosVenda pedidos = gerenciadorCmos.getPedidosVenda();
		if(pedidos == null || pedidos.tamanho() == 0)
			pedidos = new VetorPedidosVenda();

		String descPlano;
		String descForma;
        CSIBigDecimal total = CSIBigDecimal.getZero();
        CSIBigDecimal soma = null;
        CSIBigDecimal naoPago = null;
        CSIBigDecimal pago = null;

        PagamentoPedido pagamentoPedido = null;

		for(int i = 0; i < pedidos.tamanho(); i++)
		{
			PedidoVenda pedido = pedidos.buscaPelaPosicao(i);
            // The unpaid amount is the order total rounded to the configured decimals minus the
            // gross receipts rounded the same way. For example, with two decimals a total of
            // 100.004 becomes 100.00, and with 60.00 received the unpaid amount is 40.00.
            naoPago = paramInt.arredonda(pedido.getTotalPedido()).subtract(pedido.getTotalRecebimentosBrutosArredondados(paramInt.getNumCasasDecimal()));

            /* O valor ainda nao pago do pedido e somado aos descontos na CMOS */
            if(naoPago.greater(CSIBigDecimal.getZero()))
            {
                try
                {
                    // Each accumulator is rounded, the rounded order total is added and the
                    // rounded gross receipts are subtracted, so it grows by exactly the unpaid
                    // amount. For example, a sale discount of 5.00 plus 100.00 minus 60.00 is
                    // stored as 45.00.
                    soma = paramInt.arredonda(gerenciadorCmos.getDescontoVenda());
                    soma = soma.add(paramInt.arredonda(pedido.getTotalPedido()));

                    pago = pedido.getTotalRecebimentosBrutosArredondados(paramInt.getNumCasasDecimal());

                    // A CMOS failure in any of these reads or writes ends the method with ERRO3.
                    // The sale discount may already be written when the plan-discount step fails.
                    gerenciadorCmos.setDescontoVenda(soma.subtract(pago));

                    // The plan discount gets the same treatment: 0.00 plus 100.00 minus 60.00
                    // gives 40.00 in the example above.
                    soma = paramInt.arredonda(gerenciadorCmos.getDescontoPlanosPedidos());
                    soma = soma.add(paramInt.arredonda(pedido.getTotalPedido()));

                    pago = pedido.getTotalRecebimentosBrutosArredondados(paramInt.getNumCasasDecimal());

                    gerenciadorCmos.setDescontoPlanosPedidos(soma.subtract(pago));
                }
                catch(ExcecaoNaoLocal e)
                {
                    TransacaoErroPerifericos te = TransacaoErroPerifericos.getTransacao
                    (
                            "Erro ocorrido na CMOS", 
						 e, 
                         componente.getEstadoMacroOperacao(),                        
                         new String[] {this.getClass().getName()}, 
                         componente.getNumeroTransacao(), 
                         componente.getConfiguracao().getNumeroComponente(),
                         componente.getConfiguracao().getCodigoLoja()
                    );
                    componente.trataExcecaoMic(te, "ERRO3");
                    return 0;
                }
            }

			// Each payment of the order becomes one row on the screen. An order with no payments
			// adds no rows, though its unpaid amount was still added to the discounts above.
			Vector vPag = pedido.getPagamentos();
			if(vPag.size() > 0)
			{
				Enumeration epag = vPag.elements();
				while(epag.hasMoreElements())
				{
					pagamentoPedido = (PagamentoPedido) epag.nextElement();
					// The net value of this payment is shown in the third column. It is the only
					// value the name total holds here.
					total = pagamentoPedido.getRecebimento().getValorLiquido();
					
                    FormasRecebimento cfg = null;
                    try
                    {
                        // The receipt form is fetched inside a products-database transaction
                        // opened with 6 and committed right after the lookup. On either exception
                        // type a rollback is tried, rollback errors are swallowed so the original
                        // cause is reported, and the method returns 0 with ERRO12.
                        ChaveInteira chaveConfFormaRecebimento = (ChaveInteira) pagamentoPedido.getRecebimento().getFormaRecebimentoAssociada();
				        pdv.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
				        cfg = pdv.getConcentradorCadastros().getCadastroFormasRecebimento().busca(chaveConfFormaRecebimento);
				        pdv.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
                    }
                    catch (ExcecaoLocal e)
                    {
                        try
                        {
                            pdv.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                        }
                        catch (Exception e2)
                        {}

                        TransacaoErroBd te = TransacaoErroBd.getTransacao
                        (
                                "Erro no acesso ao banco de produtos",
                                e, 
                                componente.getEstadoMacroOperacao(),                        
                                new String[] {this.getClass().getName()}, 
                                componente.getNumeroTransacao(), 
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja()
                            );
                        componente.trataExcecaoMic(te, "ERRO12");
                        return 0;
                    }
                    catch (ExcecaoNaoLocal e)
                    {
                        try
                        {
                            pdv.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                        }
                        catch (Exception e2)
                        {}

                        TransacaoErroBd te = TransacaoErroBd.getTransacao
                        (
                                "Erro no acesso ao banco de produtos", 
						    e, 
                            componente.getEstadoMacroOperacao(),                        
                            new String[] {this.getClass().getName()}, 
                            componente.getNumeroTransacao(), 
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja()
                        );
                        componente.trataExcecaoMic(te, "ERRO12");
                        return 0;
                    }					

					PlanoPagamento plano = null;
					// The plan key is built from the plan code stored on the payment's receipt.
					// The lookup below uses the same begin, lookup and commit order as the
					// receipt-form lookup.
					ChaveInteira codigo = new ChaveInteira(pagamentoPedido.getRecebimento().getPlanoUtilizado());
					ConcentradorCadastrosComponente cc = componente.getConcentradorCadastros();
					try
					{
			            cc.getCadastroBancoProdutos().beginTransaction(6);
						 plano = cc.getCadastroPlanoPagamento().busca(codigo);
			            cc.getCadastroBancoProdutos().commitTransaction();
					}
					catch (ExcecaoLocal e)
					{
                        // Rollback is tried before reporting, and any exception it raises is
                        // ignored so the lookup error is the one passed to trataExcecaoMic.
                        try
                        {
                            cc.getCadastroBancoProdutos().rollbackTransaction();
                        }
                        catch (Exception e2)
                        {}

                        TransacaoErroBd te = TransacaoErroBd.getTransacao
						(
							"Erro no acesso ao banco de produtos", 
							e,
							componente.getEstadoMacroOperacao(),
							new String[] {this.getClass().getName()},
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja()
						);
						componente.trataExcecaoMic(te, "ERRO12");
					}
					catch (ExcecaoNaoLocal e)
					{
                        try
                        {
                            cc.getCadastroBancoProdutos().rollbackTransaction();
                        }
                        catch (Exception e2)
                        {}
                        
                        TransacaoErroBd te = TransacaoErroBd.getTransacao
						(
							"Erro no acesso ao banco de produtos", 
							e,
							componente.getEstadoMacroOperacao(),
							new String[] {this.getClass().getName()},
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja()
						);
						componente.trataExcecaoMic(te, "ERRO12");
					}

					// The row shows the receipt form's description and the plan's name, taken from
					// the records just fetched.
					descForma = cfg.getDescricao();
					descPlano = plano.getNome();
					
	                /* Monta uma linha do vetor para o pagamento */
	                CampoComposto compPagamento = new CampoComposto();
	                // Each row is a composite named DADOS_GENERICOS. It is added to listaAux
	                // before its three unit fields are filled: GENERICO_1 holds the plan name,
	                // GENERICO_2 the form description and GENERICO_3 the net value.
	                compPagamento.setNome("DADOS_GENERICOS");
	                listaAux.inclui( compPagamento );
	
	                /* Coloca na linha o Nome do Plano que o recebimento teve */
	                CampoCompleto comandaItem = new CampoCompleto();
	                comandaItem.setValorAtual(descPlano);
	                comandaItem.setNome("GENERICO_1");
	                compPagamento.getConjuntoCamposUnitarios().inclui( comandaItem );
	                
	                
	                /* Coloca na linha a descricao da forma de recebimento que o pagamento teve */
	                CampoCompleto tipoItem = new CampoCompleto();
	                tipoItem.setNome("GENERICO_2");
	                tipoItem.setValorAtual(descForma);
	                compPagamento.getConjuntoCamposUnitarios().inclui( tipoItem );
	                
	                /* Coloca o valor liquido do pagamento */
	                CampoCompleto totalItem = new CampoCompleto();
	                totalItem.setNome("GENERICO_3");
	                // The net value is formatted by the internationalization parameters, the same
	                // object that supplies the rounding and the decimal count used above.
	                totalItem.setValorAtual(paramInt.numeroToString(total));	                
	                compPagamento.getConjuntoCamposUnitarios().inclui( totalItem );
				}
			}
		}

        /* Preenche Formulario com os recebimentos selecionados */
        try
        {
            // The screen is filled from the same dictionary that holds the rows. A failure here is
            // reported with ERRO18, and the method still continues to the keyboard loop.
            pdv.getGerenciadorFrames().exibeTela("recePedidos", pdv.getDicionario());
        }
        catch(ExcecaoLocal e)
        {
            TransacaoErroDadoInvalido te = TransacaoErroDadoInvalido.getTransacao
            (
                    "Dado inv\u00e1lido", 
				    e, 
                    componente.getEstadoMacroOperacao(),
                    new String[] {this.getClass().getName()}, 
                    componente.getNumeroTransacao(), 
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja()
                );
                componente.trataExcecaoMic(te, "ERRO18");
        }

        EventoTeclado ev = null;
        String entrada;
        // Each pass clears the operator display, shows the CONF_PAGTOS prompt and reads one
        // keyboard event. Only the ENTRA and VOLTA finalizer keys leave the loop. Any other input
        // just shows the prompt again, and a display or keyboard error returns 0 with ERRO9.
        while(true)
        {
            try
            {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao("CONF_PAGTOS"), "ZZZZZZZZZZZZZZ");
                ev = (EventoTeclado) control.leDados(new long[] { 1L });
            }
            catch(ExcecaoNaoLocal e)
            {
                TransacaoErroPerifericos te = TransacaoErroPerifericos.getTransacao
                (
                        "Erro ocorrido no Display ou Teclado", 
					 e, 
                     componente.getEstadoMacroOperacao(), 
                     new String[] {this.getClass().getName()}, 
                     componente.getNumeroTransacao(), 
                     componente.getConfiguracao().getNumeroComponente(),
                     componente.getConfiguracao().getCodigoLoja()
                );             
                componente.trataExcecaoMic(te, "ERRO9");
                return 0;
            }

            // The finalizer key is tested before the typed text, so pressing ENTRA or VOLTA after
            // typing "00" still leaves the loop.
            entrada = ev.getTeclaFinalizadora();
            // The typed text is trimmed, so "00" or "0" with spaces around it still matches the
            // paging commands.
            String buffer = StringUtil.allTrim(ev.getStringLida());            

            if(entrada.equals("ENTRA") || entrada.equals("VOLTA"))
                break;

            else if(buffer.equals("00"))
            {
                // "00" moves to the next page only when the frame manager reports more pages, then
                // repaints from the dictionary. On the last page it is ignored.
                if(pdv.getGerenciadorFrames().temMaisPaginas(dicionario)) 
                {
                    pdv.getGerenciadorFrames().proximaPagina();
                    pdv.getGerenciadorFrames().preencheTela(dicionario);
                }
            }
            else if (buffer.equals("0"))
            {
                // "0" moves back only when the current page is not the first, so going back from
                // the first page does nothing.
                if(! pdv.getGerenciadorFrames().isPrimeiraPagina())
                {
                    pdv.getGerenciadorFrames().voltaPagina();
                    pdv.getGerenciadorFrames().preencheTela(dicionario);
                }
            }
        }

		// ENTRA marks in CMOS that receipt processing is under way and returns 0, without touching
		// the debt or the stored orders. A CMOS failure here is reported with ERRO3.
		if(entrada.equals("ENTRA"))
		{
			/* Marca que o pdv esta entrando na transacao de Recebimento */
			try
			{
				gerenciadorCmos.emProcessamentoRecebimento(true);
			}
            catch(ExcecaoNaoLocal e)
			{
                TransacaoErroPerifericos te = TransacaoErroPerifericos.getTransacao
                (
                        "Erro ocorrido na CMOS",
                        e, 
                        componente.getEstadoMacroOperacao(), 
                        new String[] {this.getClass().getName()}, 
                        componente.getNumeroTransacao(), 
                        componente.getConfiguracao().getNumeroComponente(),                
                        componente.getConfiguracao().getCodigoLoja()
                    );
				componente.trataExcecaoMic(te, "ERRO3");
				return 0;
			}
			return 0;
		}

		/* Tecla VOLTA: atualiza o total da divida na CMOS e grava os pedidos */
        try
        {
	        // VOLTA opens one orders-database transaction with 7 that covers every order. Any
	        // failure while handling one order rolls back the whole batch and returns 0 with
	        // ERRO15.
	        pdv.getConcentradorCadastros().getCadastroBancoPedidos().beginTransaction(7);
			for(int i = 0; i < pedidos.tamanho(); i++)
			{
                PedidoVenda pedVenda = pedidos.buscaPelaPosicao(i);
                String chave = pedVenda.getChaveString();
				try
				{
                    // The order is re-read from the orders register by its string key, so the debt
                    // update uses the stored receipts, not the CMOS copy iterated here.
                    PedidoVenda pedido = pdv.getConcentradorCadastros().getCadastroPedidos().
                                            busca(new ChaveString(chave));
                    
					// The debt becomes the rounded debt minus the rounded receipts plus the
					// rounded gross receipts. For example, a debt of 500.00 with receipts of 60.00
					// and gross receipts of 62.00 is stored as 502.00. When both receipt totals
					// are equal, the debt is unchanged.
					naoPago = paramInt.arredonda(gerenciadorCmos.getTotalDivida()).subtract(paramInt.arredonda(pedido.getTotalRecebimentos()));

	                pago = pedido.getTotalRecebimentosBrutosArredondados(paramInt.getNumCasasDecimal());

                    gerenciadorCmos.setTotalDivida(naoPago.add(pago));
                    
                    // The order read from the register is written back inside the same
                    // transaction. It is committed only after every order has been handled.
                    pdv.getConcentradorCadastros().getCadastroPedidos().atualiza(pedido);
				}					
				catch(ExcecaoCADFatal e)
		        {
                    try
                    {
                        // The rollback discards what earlier iterations wrote to the orders
                        // database. An ExcecaoLocal raised by the rollback itself is ignored so
                        // the original failure is reported.
                        pdv.getConcentradorCadastros().getCadastroBancoPedidos().rollbackTransaction();
                    }
                    catch (ExcecaoLocal e1)
                    {}
                    
                    TransacaoErroBd te = TransacaoErroBd.getTransacao
	                (
                        "Erro no acesso ao banco de pedidos", 
					   e,
					    componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() },
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja()
                    );
                    componente.trataExcecaoMic(te, "ERRO15");
                    return 0;
		        }
				catch(ExcecaoObjetoInexistente e)
		        {
                    try
                    {
                        pdv.getConcentradorCadastros().getCadastroBancoPedidos().rollbackTransaction();
                    }
                    catch (ExcecaoLocal e1)
                    {}

                    TransacaoErroBd te = TransacaoErroBd.getTransacao
                    (
                            "Erro no acesso ao banco de pedidos", 
				           e, 
                           componente.getEstadoMacroOperacao(), 
                           new String[] {this.getClass().getName()}, 
                           componente.getNumeroTransacao(), 
                           componente.getConfiguracao().getNumeroComponente(),
                           componente.getConfiguracao().getCodigoLoja()
                    );
                    componente.trataExcecaoMic(te, "ERRO15");
                    return 0;
		        }
		        catch(ExcecaoNaoLocal e)
		        {
                    try
                    {
                        pdv.getConcentradorCadastros().getCadastroBancoPedidos().rollbackTransaction();
                    }
                    catch (ExcecaoLocal e1)
                    {}

                    TransacaoErroBd te = TransacaoErroBd.getTransacao
                    (
                            "Erro no acesso ao banco de pedidos", 
				            e, 
                            componente.getEstadoMacroOperacao(), 
                            new String[] {this.getClass().getName()}, 
                            componente.getNumeroTransacao(), 
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja()
                    );
                    componente.trataExcecaoMic(te, "ERRO15");
                    return 0;
				}
			}
	        
			// The commit is the only path that returns 1.
			pdv.getConcentradorCadastros().getCadastroBancoPedidos().commitTransaction();
            return 1;
        }
        catch (ExcecaoLocal e)
        {
            try
            {
                pdv.getConcentradorCadastros().getCadastroBancoPedidos().rollbackTransaction();
            }
            catch (Exception e2)
            {}

            TransacaoErroBd te = TransacaoErroBd.getTransacao
			(
					"Erro no acesso ao banco de pedidos",
					e,
                    componente.getEstadoMacroOperacao(), 
                    new String[] {this.getClass().getName()}, 
					componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja()
			);
			componente.trataExcecaoMic(te, "ERRO15");
            return 0;
        }
	}
}
