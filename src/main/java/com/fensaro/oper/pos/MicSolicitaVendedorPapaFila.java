/*
 * Captures the salesperson for a point-of-sale operation and stores it in the CMOS, using the
 * PedidoPapaFilaVenda order held there to preset or lock the code. The flow controller calls
 * processa. It returns 0 at once when the capture is not needed; otherwise it calls leUsuario and
 * maps the result to a next-state code: 0 when a salesperson was stored, 1 when none was chosen, 2
 * after VOLTA or any error. leUsuario loops until it accepts or gives up. On each pass it prompts
 * for a code (or builds an ENTRA keystroke when the order locks the code), looks the user up
 * inside a database transaction, checks the user's role with pertence and optionally the validity
 * dates, and asks the operator to confirm the name. The field teclaVoltaAcionada carries the VOLTA
 * decision from leUsuario to processa, and the order's VendedorPapaFila in the CMOS is rewritten
 * during the loop.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoScanner;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.ConstantesComponentes;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoPapaFilaVenda;
import com.fensaro.info.pedido.VendedorPapaFila;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.ExcecaoUsuarioInexistente;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.StringUtil;

import java.util.StringTokenizer;

/**
 * Classe MicroOperacao Classe que faz a captura do vendedor.
 */
public class  MicSolicitaVendedorPapaFila extends MicroOperacao
{
    /**
     * Chave da mensagem do display que pede o vendedor.
     */
    private static final String PEDE_VENDEDOR  = "PDV250";

    /**
     * Indica se a tecla voltar foi acionada.
     */
    private boolean             teclaVoltaAcionada = false;

    /**
     * Le um objeto Usuario
     * 
     * @param pdv
     *            PDV.
     * @return Usuario objeto Usuario.
     * @exception ExcecaoNaoLocal Caso um periférico conectado gere uma propriedade
     *                de exceção indisponível do computador corrente.
     */
    private Usuario leUsuario(PDV pdv) throws ExcecaoNaoLocal
    {
        // The result is the confirmed UsuarioFuncionario, or null when the operator backs out with
        // VOLTA at either prompt or the validity-date check rejects the user. Peripheral and
        // database failures are wrapped or rethrown as ExcecaoNaoLocal, which processa turns into
        // state 2.
        ControladorPerifericos control      = pdv.getPerifericos();
        GerenciadorCMOS        cmos         = (GerenciadorCMOS)pdv.getPerifericos().getCmos();
        String                 login        = "";
        boolean                loginAlfa    = false;
        Usuario                usuario      = null;

        EventoDispositivoEntrada evento     = null;
        CADBancoProdutos         cadBanco   = null;
        CadastroUsuarios         cadastro   = null;
        ConcentradorCadastrosComponente concentrador = null;
        // When true, the order fixes the salesperson code, so no prompt is shown and a synthetic
        // ENTRA event carrying vendedorPadrao is built instead. It stays true across continue
        // statements until redigitacao becomes positive.
        boolean vendedorPapaFila = false;
        
        try
        {
            // The registries are fetched once, before the loop. A failure here is reported through
            // trataExcecaoMic and ends the capture, because no lookup could succeed without them.
            concentrador = pdv.getConcentradorCadastros();
            cadBanco = concentrador.getCadastroBancoProdutos();
            cadastro = concentrador.getCadastroUsuarios();
        }
        catch(ExcecaoCADFatal e)
        {
            // Tratando exceção de banco de dados
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de produtos",
                    e,
                    pdv.getEstadoMacroOperacao(),
                    new String[]
                    { this.getClass().getName() },
                    pdv.getNumeroTransacao(),
                    pdv.getConfiguracao().getNumeroComponente(),
                    pdv.getConfiguracao().getCodigoLoja());

            pdv.trataExcecaoMic(transacaoErro);

            throw new ExcecaoNaoLocal(e);
        }

        String             pedeVendedor = MensagensPDV.getDescricao(PEDE_VENDEDOR);

        String             vendedorPadrao;
        // A description starting with "MsgNotFound" is treated as a missing parameter, so the
        // prompt then starts with an empty preset value.
        vendedorPadrao = ParametrosGeraisPDV.getDescricao("CODIGO_VENDEDOR_DEFAULT");
        if (vendedorPadrao.startsWith("MsgNotFound"))
            vendedorPadrao = "";

        // The order's VendedorPapaFila overrides the default code. PermiteEdicao "N" (any case) or
        // empty locks the code. If the locked code is empty, the raw CODIGO_VENDEDOR_DEFAULT
        // description is used without the MsgNotFound filter. Example: PermiteEdicao "n" with code
        // "" gives the locked default; PermiteEdicao "S" with code "123" passes the code through
        // StringUtil.zerosEsquerda and leaves it editable in the prompt. An order without a
        // VendedorPapaFila clears the preset.
        if (cmos.getPedidoPapaFila() != null && cmos.getPedidoPapaFila() instanceof PedidoPapaFilaVenda)
		{
			VendedorPapaFila vendPapaFila = ((PedidoPapaFilaVenda) cmos.getPedidoPapaFila()).getVendedorPapaFila();
			if (vendPapaFila != null)
			{
				vendedorPadrao = vendPapaFila.getCodigo();
				if (((vendPapaFila.getPermiteEdicao().equalsIgnoreCase("N") || (vendPapaFila.getPermiteEdicao()
						.equals("")))) && (vendedorPadrao.equals("")))
				{
					vendedorPapaFila = true;
					vendedorPadrao = ParametrosGeraisPDV.getDescricao("CODIGO_VENDEDOR_DEFAULT");
				}
				else if ((vendPapaFila.getPermiteEdicao().equalsIgnoreCase("N")) || (vendPapaFila.getPermiteEdicao().equals("")))
					vendedorPapaFila = true;

				if (vendPapaFila.getPermiteEdicao().equalsIgnoreCase("S") && (!vendedorPadrao.equals("")))
					vendedorPadrao = StringUtil.zerosEsquerda(vendedorPadrao);
			}
			else
				vendedorPadrao = "";
		}
       
		// This is the width of the six-position input mask. Subtracting it from the display's
		// column count places the field at the right edge; on a 20-column display it starts at
		// column 14.
		int    lengthMascaraAlfa6Digitos   = "@@@@@@".length();
        int    numeroCaracteresDigitados   = 0; 
        String stringLida                  = "";
       
        // Counts manual retries after a user was not found (incremented in the
        // ExcecaoObjetoInexistente handler). Once it is positive the lock is dropped, so a
        // rejected locked code is not resubmitted endlessly and the operator types one instead.
        int         redigitacao = 0;
        while (true)
        {
            // Reset on every pass, because only the NumberFormatException handler below sets it.
            loginAlfa = false;
            if (redigitacao > 0) 
               vendedorPapaFila = false;
                            
            try
            {
                boolean entra = true;
                CSIDebug.println("MicSolicita Vendedor :: leUsuario :: TIPO DE OPERACAO => " + cmos.getTipoDeOperacao());
                
                // Se a macro operação é de compra de vale ou compra de novo vale e
                // no estado somente de compra de vale, este será o mesmo operador.
                boolean ehCompraVale = false;
                // A vale purchase is recognised only when the next macro state is COMPRA_VALE and
                // the CMOS operation type is COMPRA_VALE or COMPRA_NOVO_VALE. In that case the
                // current operator's code becomes vendedorPadrao and no prompt is shown.
                if (pdv.getEstadoMacroOperacao() != null &&
                    pdv.getEstadoMacroOperacao().getProximoEstado() != null &&
                    pdv.getEstadoMacroOperacao().getProximoEstado().getEstado() != null &&
                    pdv.getEstadoMacroOperacao().getProximoEstado().getEstado().equalsIgnoreCase("COMPRA_VALE"))
                    ehCompraVale = true;
                if (ehCompraVale && cmos.getTipoDeOperacao() != null &&
                   (cmos.getTipoDeOperacao().equals("COMPRA_VALE") ||
                    cmos.getTipoDeOperacao().equals("COMPRA_NOVO_VALE")))
                {
                    vendedorPadrao = cmos.getOperador().getCodigo();
                    entra = false;
                }
                
                // Já foi capturado, utiliza o mesmo vendedor 
                if (entra && cmos.getVendedor() != null && !vendedorPapaFila)
                {   
                    String teclasFinalizadoras[] = { "ENTRA","VOLTA" };
                    
                    control.limpaDisplay("Operador"); 
                    
                    vendedorPadrao = cmos.getVendedor().getChaveString();
                    // Draws the prompt text with the "@@@@@@" mask on the right edge and the
                    // current preset, and accepts only ENTRA and VOLTA as finishing keys.
                    control.imprimeDisplayOperador(false,
                                                   false, 
                                                   false, 
                                                   "@@@@@@",
                                                   1, 
                                                   (control.getDisplay().getNumColunas() - lengthMascaraAlfa6Digitos), 
                                                   "", 
                                                   "", 
                                                   false, 
                                                   pedeVendedor, 
                                                   0, 
                                                   0, 
                                                   vendedorPadrao,
                                                   teclasFinalizadoras,
                                                   false);  
                    // Blocks until one input event arrives. That event may come from the keyboard
                    // or from the scanner, and both kinds are handled below.
                    evento = control.leDados(new long[] {1});                    
                }
                else
                {
                    
                    // With a locked code nothing is drawn or read here; the event is built after
                    // the scanner check.
                    if (!vendedorPapaFila)
                    {
                    String teclasFinalizadoras[] = { "ENTRA","VOLTA" };
                    
                    control.limpaDisplay("Operador"); 
                    control.imprimeDisplayOperador(false,
                                                   false, 
                                                   false, 
                                                   "@@@@@@",
                                                   1, 
                                                   (control.getDisplay().getNumColunas() - lengthMascaraAlfa6Digitos), 
                                                   "", 
                                                   "", 
                                                   false, 
                                                   pedeVendedor, 
                                                   0, 
                                                   0, 
                                                   vendedorPadrao,
                                                   teclasFinalizadoras,
                                                   false);  
                    evento = control.leDados(new long[] {1});
                    }
                }
            }
            catch (ExcecaoNaoLocal e)
            {
                // Tratando exceção de periféricos                
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido em algum periferico",
                        e.getExcecaoOriginal(),
                        pdv.getEstadoMacroOperacao(),
                        new String[]
                        { this.getClass().getName() },
                        getNumeroTransacao(pdv),
                        pdv.getConfiguracao().getNumeroComponente(),
                        pdv.getConfiguracao().getCodigoLoja());

                pdv.trataExcecaoMic(transacaoErro);

                CSIDebug.println(transacaoErro.toString(), 3);

                throw e;
            }

            if (evento instanceof EventoScanner)
            {
                // A scanned code counts as fully typed: setting the count to the code's length
                // makes the substring below keep the whole string.
                EventoScanner evScanner = (EventoScanner)evento;
                stringLida = evScanner.getCodigo();
                numeroCaracteresDigitados = stringLida.length();
            }

            EventoTeclado ev = null;
			// Vendedor definido pelo pedido: simula a digitação do código com ENTRA.
			if (vendedorPapaFila)
			{
				// Passing the code's own length as the typed count keeps the whole code through
				// the substring below; an empty code becomes login "0".
				evento = new EventoTeclado(control.getTeclado(),vendedorPadrao,"ENTRA",vendedorPadrao.length());					
			}
            if (evento instanceof EventoTeclado)
            {
                ev = (EventoTeclado)evento;
                // Backing out clears the customer identification in the CMOS and sets the flag, so
                // processa empties the event queue and returns 2.
                if (ev.getTeclaFinalizadora().equals("VOLTA"))
                {
                    // Usuário desistiu. Aciona indicador.
                    teclaVoltaAcionada = true;

                    // Retorna null.
                    cmos.setIdentificacaoCliente(null);
                    cmos.setModoIdentificacaoCliente(null);

                    return null;
                }
                // Any finishing key other than ENTRA or VOLTA redraws the prompt on the next pass.
                if (!ev.getTeclaFinalizadora().equals("ENTRA")) 
                   continue;
               
                stringLida = ev.getStringLida();
                numeroCaracteresDigitados = ev.getNumCaracteresDigitados();
            }

        
            try
            {
                // The lookup runs inside a database transaction. It is committed after the search,
                // and every failure handler below attempts a rollback and ignores errors from the
                // rollback itself, so the original failure is still the one reported.
                cadBanco.beginTransaction(6);
                
                CSIDebug.println("MicSolicitaVendedor :: leUsuario :: ev.getStringLida().length() = " + stringLida.length(),3);
                CSIDebug.println("MicSolicitaVendedor :: leUsuario :: ev.getNumCaracteresDigitados() = " + numeroCaracteresDigitados,3);   
                CSIDebug.println("MicSolicitaVendedor :: leUsuario :: ev.getStringLida() = " + stringLida + "<<<",3);   
                if (stringLida != null)
                {
                   // Keeps only the typed characters, and blank input is looked up as "0".
                   // Example: stringLida "0042" with 4 characters typed gives login "0042".
                   login = stringLida.substring(0, numeroCaracteresDigitados);
                   if (login.trim().equals(""))
                       login = "0";
                }
                CSIDebug.println("MicSolicitaVendedor :: leUsuario :: login = " + login + "<<<",
                                 3);  
                
                try 
                {   
                    // The parse only classifies the login. "0042" takes the numeric path, while
                    // "ab12", or digits beyond int range such as "99999999999", take the
                    // alphanumeric path.
                    Integer.parseInt(login); 
                }       
                catch (NumberFormatException e) 
                { 
                    loginAlfa = true;
                }
                
                Usuario res = null;
                
                if (loginAlfa)
                {
                   CSIDebug.println("MicSolicitaVendedor :: leUsuario :: vou buscar por login = " + login);
                   // An alphanumeric entry is searched as a login name.
                   res = cadastro.buscaPorLogin(login);
                }
                else
                {
                        CSIDebug.println("MicSolicitaVendedor :: leUsuario :: vou buscar por login pdv= " + login);

                        // A numeric entry is written into the order's VendedorPapaFila code and
                        // chapa, and the order is saved back to the CMOS before the search. The
                        // order therefore keeps the typed code even if the search then fails. The
                        // cast relies on processa returning early when no order exists.
                        PedidoPapaFilaVenda papaFilaVenda = (PedidoPapaFilaVenda) cmos.getPedidoPapaFila();
                        papaFilaVenda.getVendedorPapaFila().setCodigo(login);
                    	papaFilaVenda.getVendedorPapaFila().setChapa(login);
                    
                    	cmos.setPedidoPapaFila(papaFilaVenda);
                    	
                    	
                    res = cadastro.buscaPorLoginPDV(login);
                }
                
                // The commit happens before the result type is checked.
                cadBanco.commitTransaction();

                // A null result also fails this instanceof test, so only a UsuarioFuncionario goes
                // on and the res != null check below always holds.
                if (!(res instanceof UsuarioFuncionario))
                {
                    try
                    {
                        cadBanco.rollbackTransaction();
                    }
                    catch (Exception ex)
                    {
                        // caso tenha dado erro no rollback, este será ignorado
                    }
                    throw new ExcecaoUsuarioInexistente();
                }
                
                usuario = (UsuarioFuncionario)res;

                if (res != null)
                {
                    // The user's role code must be one of the comma-separated
                    // PERFIS_QUE_PODEM_VENDER entries, or "1" when that parameter is absent.
                    // Example: with list "1,5", role "5" passes and role "3" is rejected. A null
                    // role or role code skips the check and accepts the user.
                    Funcao funcao = res.getFuncaoExercida();

                    if (funcao != null)
                    {
                        String codigo = funcao.getCodigo();

                        CSIDebug.println("MicSolicitaVendedor :: leUsuario :: codigo da funcao do usuario = " + codigo,
                                         3);
                        CSIDebug.println("MicSolicitaVendedor :: leUsuario :: codigo da funcao vendedor = 1",
                                         3);
                        
                        String perfisQueVendem = "";
                        if (ParametrosGeraisPDV.existeConstante("PERFIS_QUE_PODEM_VENDER"))
						{
							perfisQueVendem = ParametrosGeraisPDV.getDescricao("PERFIS_QUE_PODEM_VENDER");
							CSIDebug.println(getClass() + " perfisQueVendem Antes " + perfisQueVendem);
						}
						else
						{
							perfisQueVendem = new String("1");
						}
						   	CSIDebug.println(getClass() + " perfisQueVendem depois " + perfisQueVendem);
                        // A rejected role is still accepted in the vale-purchase case, where the
                        // empty branch lets the user through. Otherwise TRVE23 is shown until
                        // VOLTA and the loop restarts.
                        if (codigo != null && !pertence(codigo, perfisQueVendem))
                        {
                        	// Se a macro operação é de compra de vale ou compra de novo vale e
                            // no estado somente de compra de vale, este será o mesmo operador.
                            boolean ehCompraVale = false;
                            if (pdv.getEstadoMacroOperacao() != null &&
                                pdv.getEstadoMacroOperacao().getProximoEstado() != null &&
                                pdv.getEstadoMacroOperacao().getProximoEstado().getEstado() != null &&
                                pdv.getEstadoMacroOperacao().getProximoEstado().getEstado().equalsIgnoreCase("COMPRA_VALE"))
                                ehCompraVale = true;

                            try
                            {
                                if (cmos.getTipoDeOperacao() != null &&
                                    (cmos.getTipoDeOperacao().equals("COMPRA_VALE") ||
                                     cmos.getTipoDeOperacao().equals("COMPRA_NOVO_VALE")) && 
                                     ehCompraVale)
                                {
                                }
                                else
                                {
                                    control.esperaVolta(MensagensPDV.getDescricao("TRVE23"),"", "");
                                    // A locked order is unlocked: its code and chapa become the
                                    // filtered default code and PermiteEdicao becomes "S". Because
                                    // vendedorPapaFila is still true and redigitacao is unchanged,
                                    // the next pass submits this default code automatically
                                    // instead of prompting.
                                    if (cmos.getPedidoPapaFila() != null && ((PedidoPapaFilaVenda) cmos.getPedidoPapaFila()).getVendedorPapaFila().getPermiteEdicao().equalsIgnoreCase("N"))
                                    {
										PedidoPapaFilaVenda papaFilaVenda = (PedidoPapaFilaVenda) cmos.getPedidoPapaFila(); 
										String vendedorPadrao2;
										vendedorPadrao2 = ParametrosGeraisPDV.getDescricao("CODIGO_VENDEDOR_DEFAULT");
										if (vendedorPadrao2.startsWith("MsgNotFound"))
											vendedorPadrao2 = "";
                                    	
										papaFilaVenda.getVendedorPapaFila().setCodigo(vendedorPadrao2);
										papaFilaVenda.getVendedorPapaFila().setChapa(vendedorPadrao2);
										papaFilaVenda.getVendedorPapaFila().setPermiteEdicao("S");
										vendedorPadrao = vendedorPadrao2;
                                    	cmos.setPedidoPapaFila(papaFilaVenda);
                                    }
 									continue;
                                }
                            }
                            catch (ExcecaoNaoLocal ex)
                            {
                                // Display or keyboard failure while showing the rejection is
                                // reported and rethrown.
                                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                                        "Erro ocorrido no Display ou Teclado",
                                        ex.getExcecaoOriginal(),
                                        pdv.getEstadoMacroOperacao(),
                                        new String[]
                                        { this.getClass().getName() },
                                        getNumeroTransacao(pdv),
                                        pdv.getConfiguracao().getNumeroComponente(),
                                        pdv.getConfiguracao().getCodigoLoja());

                                pdv.trataExcecaoMic(transacaoErro);

                                CSIDebug.println(transacaoErro.toString(), 3);

                                throw ex;
                            }                       
                       }
                    }
                }
            }
            catch (ExcecaoObjetoInexistente e)
            {
                try
                {
                    // User not found: the transaction is rolled back first, so the transaction
                    // opened by beginTransaction is closed before any message is shown.
                    cadBanco.rollbackTransaction();
                }
                catch (Exception ex)
                {
                    // caso tenha dado erro no rollback, este será ignorado
                }
                try
                {
                    // Same unlock as for a rejected role. With a locked order, the default code is
                    // substituted and resubmitted automatically on the next pass, and redigitacao
                    // is not incremented.
                    if (cmos.getPedidoPapaFila() != null && ((PedidoPapaFilaVenda) cmos.getPedidoPapaFila()).getVendedorPapaFila().getPermiteEdicao().equalsIgnoreCase("N"))
                    {
						control.esperaVolta(MensagensPDV.getDescricao("TRVE23"),"", "");
						PedidoPapaFilaVenda papaFilaVenda = (PedidoPapaFilaVenda) cmos.getPedidoPapaFila(); 
						String vendedorPadrao2;
						vendedorPadrao2 = ParametrosGeraisPDV.getDescricao("CODIGO_VENDEDOR_DEFAULT");
						if (vendedorPadrao2.startsWith("MsgNotFound"))
							vendedorPadrao2 = "";
                    	
						papaFilaVenda.getVendedorPapaFila().setCodigo(vendedorPadrao2);
						papaFilaVenda.getVendedorPapaFila().setChapa(vendedorPadrao2);
						papaFilaVenda.getVendedorPapaFila().setPermiteEdicao("S");
						vendedorPadrao = vendedorPadrao2;
                    	cmos.setPedidoPapaFila(papaFilaVenda);
						continue;
                    }
                    // Unlocked case: the message is shown until VOLTA, and incrementing
                    // redigitacao clears the lock flag so the next pass prompts the operator.
                    control.esperaVolta(MensagensPDV.getDescricao("TRVE23"), "", "");
                    redigitacao++;
                    continue;
                }                   
                catch (ExcecaoNaoLocal ex)
                {
                    // Tratando exceção de periféricos                
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido no Display ou Teclado",
                            ex.getExcecaoOriginal(),
                            pdv.getEstadoMacroOperacao(),
                            new String[]
                            { this.getClass().getName() },
                            getNumeroTransacao(pdv),
                            pdv.getConfiguracao().getNumeroComponente(),
                            pdv.getConfiguracao().getCodigoLoja());
    
                    pdv.trataExcecaoMic(transacaoErro);
    
                    CSIDebug.println(transacaoErro.toString(), 3);
    
                    throw ex;
                }
                catch (ExcecaoDadoInvalido e1)
                {
                    // This logs the outer not-found exception, not e1, and re-prompts.
                    e.printStackTrace();
                    continue;
                }
            }
            // Caso ocorra alguma exceção local, encapsula-a outra não-local e lança.
            catch (ExcecaoLocal e)
            {
                try
                {
                    cadBanco.rollbackTransaction();
                }
                catch (Exception ex)
                {
                    // caso tenha dado erro no rollback, este será ignorado
                }
                // Tratando exceção de banco de dados
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                        "Erro no acesso ao banco de produtos",
                        e,
                        pdv.getEstadoMacroOperacao(),
                        new String[]
                        { this.getClass().getName() },
                        pdv.getNumeroTransacao(),
                        pdv.getConfiguracao().getNumeroComponente(),
                        pdv.getConfiguracao().getCodigoLoja());

                pdv.trataExcecaoMic(transacaoErro);

                CSIDebug.println(transacaoErro.toString(), 3);

                throw new ExcecaoNaoLocal(e);
            }
            catch (ExcecaoNaoLocal e)
            {
                try
                {
                    cadBanco.rollbackTransaction();
                }
                catch (Exception ex)
                {
                    // caso tenha dado erro no rollback, este será ignorado
                }
                // Tratando exceção de banco de dados
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                        "Erro no acesso ao banco de produtos",
                        e.getExcecaoOriginal(),
                        pdv.getEstadoMacroOperacao(),
                        new String[]
                        { this.getClass().getName() },
                        pdv.getNumeroTransacao(),
                        pdv.getConfiguracao().getNumeroComponente(),
                        pdv.getConfiguracao().getCodigoLoja());

                pdv.trataExcecaoMic(transacaoErro);

                CSIDebug.println(transacaoErro.toString(), 3);

                throw e;
            }

            String codVendedorDefault = null;
            
            // The default salesperson code is exempt from the validity-date check below; an empty
            // string exempts nobody.
            if(ParametrosGeraisPDV.existeConstante("CODIGO_VENDEDOR_DEFAULT"))
               codVendedorDefault = ParametrosGeraisPDV.getDescricao("CODIGO_VENDEDOR_DEFAULT");
            else
               codVendedorDefault = "";
            
            Data   dataAtual            = pdv.getDataAtual();
            String mensagem             = MensagensPDV.getDescricao("PDV1042");
                      
            // The validity check applies only when VALIDA_VENDEDOR is "true" (trimmed, any case),
            // to users with role code "1" other than the default code. If either Data test on the
            // validity dates fails, PDV1042 is shown until VOLTA and null is returned without
            // setting teclaVoltaAcionada, so processa returns 1.
            if (ParametrosGeraisPDV.getDescricao("VALIDA_VENDEDOR").trim().equalsIgnoreCase("true"))
            {             
               if (usuario.getFuncaoExercida().getCodigo().equals("1") && 
                   !usuario.getCodigo().equalsIgnoreCase(codVendedorDefault))
               {
                  if (!dataAtual.antes(usuario.getDataInicialValidade())
                      || !dataAtual.depois(usuario.getDataFinalValidade()))
                  {
                     try 
                     {      
                       control.esperaVolta(mensagem,"","");
                       return null;
                     }
                     catch (ExcecaoNaoLocal e1)
                     {
                        // Tratando exceção de periféricos                
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                                "Erro ocorrido no Display ou Teclado",
                                e1.getExcecaoOriginal(),
                                pdv.getEstadoMacroOperacao(),
                                new String[]
                                { this.getClass().getName() },
                                getNumeroTransacao(pdv),
                                pdv.getConfiguracao().getNumeroComponente(),
                                pdv.getConfiguracao().getCodigoLoja());
                
                        pdv.trataExcecaoMic(transacaoErro);
                
                        CSIDebug.println(transacaoErro.toString(), 3);
                
                        throw e1;
                     }
                  }
               }
            }              
            
            EventoDispositivoEntrada ede = null;  
            String[] teclasFinal = {"ENTRA","VOLTA"};
            
            // Final confirmation shows the user's name. Exceptions from these three calls are not
            // caught here and go straight to processa.
            control.limpaDisplay("Operador");  
            control.imprimeDisplayOperador(usuario.getNome(),"",teclasFinal);
            ede = control.leDados(new long[] {1});        
            // A non-keyboard event, such as a scan, skips both returns and restarts the loop.
            if (ede instanceof EventoTeclado)
            {            
                EventoTeclado ev1 = (EventoTeclado)ede;           
                
                // Refusing the name clears the customer identification and returns null, but
                // leaves teclaVoltaAcionada unchanged, so processa returns 1 unless an earlier
                // VOLTA already set it.
                if (ev1.getTeclaFinalizadora().equals("VOLTA"))
                {
                  cmos.setIdentificacaoCliente(null);
                  cmos.setModoIdentificacaoCliente(null);
                  return null;
                }
                // Any key other than VOLTA accepts the user.
                return usuario;
            }
        }
    }

    /**
     * Método processa executado pelo fluxo de controle. Captura o vendedor e
     * o grava na CMOS. Caso o usuario dê voltar, a fila de eventos é limpa.
     * 
     * @param componente
     *            componente.
     * @param eventoTransicao
     *            eventoTransicao.
     * @param macroOperacao
     *            macroOperacao.
     * @return int Próximo estado do macro estado corrente.
     */
    public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao,
                              ParametroMacroOperacao macroOperacao)
    {
        // Obtém o controlador de periféricos associado com componente.
        ControladorPerifericos control = componente.getPerifericos();

        // Obtém a instancia CMOS.
        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
        
           // By precedence this reads as (salesperson selling disabled and VENDE_SEM_VENDEDOR
           // "true") or no order in the CMOS. Either case returns 0, the same code as a successful
           // capture. The early return for a missing order is what lets leUsuario cast the order
           // without checking for null.
           if (cmos.getHabilitaVendaVendedor() == false && ParametrosGeraisPDV.getDescricao("VENDE_SEM_VENDEDOR").equalsIgnoreCase("true") 
           
           			|| cmos.getPedidoPapaFila() == null )
                   return 0;
        
        // Obtém informações do estado (Estado).
        EstadoPDV estado           = (EstadoPDV)componente.getEstadoMacroOperacao().getEstadoAtual();
        
        // Obtém a mensagem exibida pelo display.
        String   mensagemDisplay   = "";

        // Obtém a máscara a ser utilizada na exibição da mensagem.
        String   mascaraDisplay    = "";
             
        // The state's message and mask are kept for redrawing the display when no salesperson is
        // captured. A MsgNotFound message is blanked, but the mask is used as it stands.
        if (estado != null)
        {
           mensagemDisplay   = estado.getMensagemDisplay();
           mascaraDisplay = estado.getMascaraDisplay();
           if (mensagemDisplay.startsWith("MsgNotFound"))
              mensagemDisplay = "";         
        }
         
        // Obtém o componente PDV associado com componente.
        PDV pdv = null;

        try
        {
            // A component that is not a PDV is reported as an invalid cast with ERRO18, and the
            // capture ends with 2.
            pdv = (PDV)componente;
        }
        catch (ClassCastException e)
        {
            // Tratando exceção de cast inválido
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "Cast inválido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[]
                    { this.getClass().getName() },
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro,"ERRO18");

            return 2;
        }

        Usuario us;

        // A failure clearing the display is reported with ERRO3 before any reading starts.
        try
        {
            // Apaga todas as mensagens do display.
            control.limpaDisplay("Operador");

            us = null;
        }
        catch (ExcecaoNaoLocal e)
        {
            // Tratando exceção de CMOS
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido na CMOS",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[]
                    { this.getClass().getName() },
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro,"ERRO3");

            return 2;
        }

        // lê o vendedor
        try
        {
            // Every ExcecaoNaoLocal from leUsuario becomes state 2 without another report here.
            us = leUsuario(pdv);
        }
        catch (ExcecaoNaoLocal e)
        {
            return 2;
        }

        // With no salesperson, the CMOS salesperson is cleared only when no operation type is set
        // and the CMOS is not in the VENDA state while already holding a salesperson. A
        // salesperson chosen earlier in a sale therefore survives a cancelled change.
        if (us == null)
        { 
           // Só limpa o vendedor quando não está em venda e não há tipo de operação definido.
           boolean isVenda = false;
           if (cmos.getVendedor() != null &&
               cmos.getEstado() != null &&
               cmos.getEstado().getEstado() != null &&
               cmos.getEstado().getEstado().equalsIgnoreCase("VENDA"))
           {
              CSIDebug.println("MicSolicitaVendedor::processa::Estado :: "+cmos.getEstado().getEstado());
              isVenda = true;
           }
         
           try
           {
              CSIDebug.println("MicSolicitaVendedor::processa::cmos.getTipoDeOperacao() = "+cmos.getTipoDeOperacao());
              if (!isVenda && cmos.getTipoDeOperacao() == null)
                 cmos.setVendedor(null);
           }
           catch (ExcecaoNaoLocal e)
           {
              // Tratando exceção de CMOS
              TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                  "Erro ocorrido na CMOS",
                  e,
                  componente.getEstadoMacroOperacao(),
                  new String[]
                  { this.getClass().getName() },
                  getNumeroTransacao(componente),
                  componente.getConfiguracao().getNumeroComponente(),
                  componente.getConfiguracao().getCodigoLoja());

                     componente.trataExcecaoMic(transacaoErro,"ERRO3");

              return 2;                
           }
            
            try
            {   
               control.limpaDisplay("Operador");
               // Restores the current state's own message and mask, accepting every key, so the
               // screen matches the state the flow returns to.
               control.imprimeDisplayOperador(mensagemDisplay, mascaraDisplay, ConstantesComponentes.TODAS_TECLAS);
            }
            catch (ExcecaoNaoLocal e)
            {
                // Tratando exceção de CMOS
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na CMOS",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[]
                        { this.getClass().getName() },
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());

                componente.trataExcecaoMic(transacaoErro,"ERRO3");
                return 2;                                       
            }
           
            // The event queue is replaced with an empty CSIVector, so keystrokes buffered after
            // VOLTA do not reach the next state; a failure here is only printed.
            if (teclaVoltaAcionada)
            {
               try
               {
                  cmos.setFilaEventos(new CSIVector());
               }
               catch(ExcecaoNaoLocal e1)
               {
                  e1.printStackTrace();
               }
               
               // O usuário pressionou a tecla voltar. Reinicia a captura do vendedor.
               return 2;
            }
            else
               return 1;
        }
        else
        {
            // Grava o vendedor na CMOS.
            try
            {
                // Storing the salesperson is the only path that returns 0 after a capture; a CMOS
                // failure is reported with ERRO3 and gives 2.
                cmos.setVendedor(us);
            }
            catch (ExcecaoNaoLocal e)
            {
                // Tratando exceção de CMOS
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na CMOS",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[]
                        { this.getClass().getName() },
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());

                componente.trataExcecaoMic(transacaoErro,"ERRO3");

                return 2;
            }

            return 0;
        }
    } // Fim do método processa.


	/**
	 * Tests exact membership of valor among the comma-separated tokens of conjunto. Tokens are not
	 * trimmed, so conjunto "1, 5" yields " 5" and valor "5" does not match. A null, empty or blank
	 * conjunto, or a null valor, gives false.
	 */
	public boolean pertence ( String valor, String conjunto)
	{
		boolean retorno = false;
		
		if (conjunto == null || conjunto.trim().equals(""))
			return false;
		
		StringTokenizer parametros = new StringTokenizer(conjunto,",");
		while ( parametros.hasMoreTokens())
		{
			if (parametros.nextToken().equals(valor))
			{
				CSIDebug.println(getClass() + " valor achado");
				return true;
			}
			
		}
		return retorno;
	}
    
} // Fim da classe MicSolicitaVendedorPapaFila.
