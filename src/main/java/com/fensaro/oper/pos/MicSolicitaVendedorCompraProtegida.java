/*
 * Asks for the seller code during a protected purchase and records that seller's key in the
 * insurance data held in CMOS. processa runs only when a protected purchase is in progress and
 * insurance data exists. It can also skip the step when sales without a seller are allowed.
 * leUsuario loops through four stages: prompt, read a keyboard or scanner entry, look the user up
 * inside a product-database transaction, and show the user's name for confirmation. A null result
 * means the operator backed out. processa then restores the previous screen and clears the
 * protected-purchase state in CMOS. Return codes are 0 for done or skipped, 1 for backed out and 2
 * for any error or when no protected purchase is active.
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
import com.fensaro.info.constantes.ConstantesPDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.ExcecaoUsuarioInexistente;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicSolicitaVendedorCompraProtegida extends MicroOperacao {
    private static final String PEDE_VENDEDOR        = "PDV864";
    private static final String USUARIO_INVALIDO     = "PDV251";
    private static final String USUARIO_NAO_CADASTRADO  = "PDV252";
    /**
     * Set to true when the operator presses VOLTA at the code prompt in leUsuario.
     */
    private boolean teclaVoltaAcionada = false;
    
    /**
     * @param pdv PDV
     * @return Usuario informado, ou null se a tecla VOLTA for acionada
     */
    private Usuario leUsuario(PDV pdv) throws ExcecaoNaoLocal {
        ControladorPerifericos control                      = pdv.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) pdv.getPerifericos().getCmos();
        String  login                                       = "";
        boolean loginAlfa                                   = false;
        Usuario usuario                                     = null;
        String senhaCorreta                                 = null;
        EventoDispositivoEntrada evento                     = null;
        CADBancoProdutos cadBanco                           = null;
        CadastroUsuarios cadastro                           = null;
        ConcentradorCadastrosComponente concentrador        = null;
        
        try {
            // Both the product-database handle and the user registry come from the concentrator. A
            // fatal failure here is recorded as a database error and rethrown as ExcecaoNaoLocal,
            // which makes processa return 2.
            concentrador = pdv.getConcentradorCadastros();
            cadBanco = concentrador.getCadastroBancoProdutos();
            cadastro = concentrador.getCadastroUsuarios();
        } catch (ExcecaoCADFatal e) {
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de produtos",
                    e,
                    pdv.getEstadoMacroOperacao(),
                    new String[] {getClass().getName()},
                    pdv.getNumeroTransacao(),
                    pdv.getConfiguracao().getNumeroComponente(),
                    pdv.getConfiguracao().getCodigoLoja()
            );
            pdv.trataExcecaoMic(transacaoErro);
            throw new ExcecaoNaoLocal(e);
        }
        
        String pedeVendedor = MensagensPDV.getDescricao(PEDE_VENDEDOR);
        
        String[] teclasFinalizadoras;
        
        String vendedorPadrao = ParametrosGeraisPDV.getDescricao("CODIGO_VENDEDOR_DEFAULT");
        // A lookup that comes back starting with "MsgNotFound" is treated as "no default", so the
        // field starts empty.
        if (vendedorPadrao.startsWith("MsgNotFound")) {
            vendedorPadrao = "";
        }
        
        // The width of the six-character mask right-aligns the input field. On a 20-column
        // display, for example, the field starts at column 14.
        int lengthMascaraAlfa6Digitos = "@@@@@@".length();
        int numeroCaracteresDigitados = 0;
        String stringLida = "";
        
        while (true) {
            loginAlfa = false;
            
            try {
                // When CMOS holds an operator, that operator's code replaces the configured
                // default as the prefilled value on every pass.
                if (cmos.getOperador() != null) {
                    vendedorPadrao = cmos.getOperador().getCodigo();
                }
                
                teclasFinalizadoras = new String[] { "ENTRA", "VOLTA" };
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(false, false, false,
                        "@@@@@@", 1,
                        control.getDisplay().getNumColunas() - lengthMascaraAlfa6Digitos,
                        "", "", false, pedeVendedor, 0, 0, vendedorPadrao, teclasFinalizadoras, false);
                
                // The event can be a scanner or a keyboard event, and each is handled below. A
                // peripheral failure while prompting or reading is recorded and rethrown to
                // processa.
                evento = control.leDados(new long[]{1, 2});
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido em algum periferico",
                        e.getExcecaoOriginal(),
                        pdv.getEstadoMacroOperacao(),
                        new String[] {getClass().getName()},
                        getNumeroTransacao(pdv),
                        pdv.getConfiguracao().getNumeroComponente(),
                        pdv.getConfiguracao().getCodigoLoja()
                );
                pdv.trataExcecaoMic(transacaoErro);
                CSIDebug.println(transacaoErro.toString(), 3);
                throw e;
            }
            
            //Eh SCANNER
            if (evento instanceof EventoScanner) {  
                EventoScanner evScanner = (EventoScanner) evento;
                stringLida = evScanner.getCodigo();
                // A scanned code counts as fully typed, so the substring below keeps all of it.
                numeroCaracteresDigitados = stringLida.length();
            }
            
            // An event of neither type leaves stringLida and the count as they were on the
            // previous pass. On the first pass they are empty and 0.
            EventoTeclado ev = null;
            
            //Eh EventoTeclado
            if (evento instanceof EventoTeclado) {  
                ev = (EventoTeclado) evento;
                
                if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                    teclaVoltaAcionada = true;
                    return null;
                } else {
                    stringLida              = ev.getStringLida();
                    numeroCaracteresDigitados = ev.getNumCaracteresDigitados();
                }
            }
            
            try {
                cadBanco.beginTransaction(6);
                CSIDebug.println("MicSolicitaVendedorCompraProtegida :: leUsuario :: ev.getStringLida().length() = " + stringLida.length(), 3);
                CSIDebug.println("MicSolicitaVendedorCompraProtegida :: leUsuario :: ev.getNumCaracteresDigitados() = " + numeroCaracteresDigitados, 3);
                CSIDebug.println("MicSolicitaVendedorCompraProtegida :: leUsuario :: ev.getStringLida() = " + stringLida + "<<<", 3);
                
                if (stringLida != null) {
                    // Only the characters actually typed form the login. For example, stringLida
                    // "123456" with 3 typed gives "123". A blank login becomes "0", which is then
                    // treated as numeric.
                    login = stringLida.substring(0, numeroCaracteresDigitados);
                    
                    if (login.trim().equals("")) {
                        login = "0";
                    }
                }
                
                CSIDebug.println("MicSolicitaVendedorCompraProtegida :: leUsuario :: login = " + login + "<<<", 3);
                
                try {
                    // If the login parses as an int, the PDV login is searched. Otherwise the
                    // alphanumeric login is searched. For example, "0042" goes to
                    // buscaPorLoginPDV, while "ana", or a digit string beyond int range such as
                    // "99999999999", goes to buscaPorLogin.
                    Integer.parseInt(login);
                } catch (NumberFormatException e) {
                    loginAlfa = true;
                }
                
                Usuario res = null;
                if (loginAlfa) {
                    CSIDebug.println("MicSolicitaVendedorCompraProtegida :: leUsuario :: vou buscar por login = " + login);
                    res = cadastro.buscaPorLogin(login);
                } else {
                    CSIDebug.println("MicSolicitaVendedorCompraProtegida :: leUsuario :: vou buscar por login pdv= " + login);
                    res = cadastro.buscaPorLoginPDV(login);
                }
                
                // The commit happens before the type check. A result that is not a
                // UsuarioFuncionario, including null, then gets a rollback attempt whose errors
                // are ignored, followed by ExcecaoUsuarioInexistente.
                cadBanco.commitTransaction();
                
                if (!(res instanceof UsuarioFuncionario)) {
                    try {
                        cadBanco.rollbackTransaction();
                    } catch(Exception e) {}
                    
                    throw new ExcecaoUsuarioInexistente();
                } 
                
                usuario = (UsuarioFuncionario)res;
            } catch (ExcecaoObjetoInexistente e) {
                try {
                    cadBanco.rollbackTransaction();
                } catch(Exception e1) {}
                
                try {
                    control.esperaVolta(MensagensPDV.getDescricao("PDV684"), "", "");
                    continue;
                } catch (ExcecaoNaoLocal ex) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido no Display ou Teclado",
                            ex.getExcecaoOriginal(),
                            pdv.getEstadoMacroOperacao(),
                            new String[] {getClass().getName()},
                            getNumeroTransacao(pdv),
                            pdv.getConfiguracao().getNumeroComponente(),
                            pdv.getConfiguracao().getCodigoLoja()
                    );
                    pdv.trataExcecaoMic(transacaoErro);
                    CSIDebug.println(transacaoErro.toString(), 3);
                    throw ex;
                }
            } catch (ExcecaoLocal e) {
                try {
                    cadBanco.rollbackTransaction();
                } catch(Exception e1) {}
                
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                        "Erro no acesso ao banco de produtos",
                        e,
                        pdv.getEstadoMacroOperacao(),
                        new String[] {getClass().getName()},
                        pdv.getNumeroTransacao(),
                        pdv.getConfiguracao().getNumeroComponente(),
                        pdv.getConfiguracao().getCodigoLoja()
                );
                pdv.trataExcecaoMic(transacaoErro);
                CSIDebug.println(transacaoErro.toString(), 3);
                throw new ExcecaoNaoLocal(e);
            } catch (ExcecaoNaoLocal e) {
                try {
                    cadBanco.rollbackTransaction();
                } catch(Exception e1) {}
                
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                        "Erro no acesso ao banco de produtos",
                        e.getExcecaoOriginal(),
                        pdv.getEstadoMacroOperacao(),
                        new String[] {getClass().getName()},
                        pdv.getNumeroTransacao(),
                        pdv.getConfiguracao().getNumeroComponente(),
                        pdv.getConfiguracao().getCodigoLoja()
                );
                pdv.trataExcecaoMic(transacaoErro);
                CSIDebug.println(transacaoErro.toString(), 3);
                throw e;
            }
            
            EventoDispositivoEntrada ede = null;
            
            // Confirmation stage. The found user's name is shown. VOLTA goes back to the code
            // prompt, and any other finishing key ends the loop with this user. A non-keyboard
            // event falls through to a new pass. Peripheral failures here reach processa without a
            // TransacaoErroPerifericos being recorded.
            teclasFinalizadoras  = new String[] { "ENTRA", "VOLTA" };
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(usuario.getNome(), "", teclasFinalizadoras);
            ede = control.leDados(new long[] { 1 });
            
            if (ede instanceof EventoTeclado) {
                EventoTeclado ev1 = (EventoTeclado) ede;
                
                if (ev1.getTeclaFinalizadora().equals("VOLTA")) {
                    continue;
                } else {
                    break;
                }
            }
        }
        // Reached only through the break above, so usuario is the confirmed user and is never null
        // here.
        return usuario;
    }
    
    public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
        ControladorPerifericos control  = componente.getPerifericos();
        // The state in CMOS decides whether this step runs and is updated when the operator backs
        // out.
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        
        //Dispensa o vendedor quando a venda sem vendedor esta permitida
        if (!cmos.getHabilitaVendaVendedor() && ParametrosGeraisPDV.getDescricao("VENDE_SEM_VENDEDOR").equalsIgnoreCase("true")) {
            return 0;
        }
        
        // The current state's display message and mask are kept so that the screen can be restored
        // if the operator backs out.
        EstadoPDV estado = (EstadoPDV) componente.getEstadoMacroOperacao().getEstadoAtual();
        String mensagemDisplay = "";
        String mascaraDisplay = "";
        
        if (estado != null) {
            mensagemDisplay = estado.getMensagemDisplay();
            mascaraDisplay = estado.getMascaraDisplay();
        }
        
        PDV pdv;
        
        try {
            // leUsuario needs a PDV. Any other component is reported as invalid data with code
            // ERRO18, and the method returns 2.
            pdv = (PDV) componente;
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "Cast inválido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[] {getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja()
            );
            componente.trataExcecaoMic(
                    transacaoErro,
                    "ERRO18"
            );
            return 2;
        }
        
        // Both conditions must hold. Otherwise nothing is asked and the method falls through to
        // return 2.
        if (cmos.getEmCompraProtegida() && cmos.getDadosSeguro() != null) {
            Usuario us = null;
            
            try {
                // Failure to clear the operator display is reported with code ERRO3 and the method
                // returns 2.
                control.limpaDisplay("Operador");
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na CMOS",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] {getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja()
                );
                componente.trataExcecaoMic(
                        transacaoErro,
                        "ERRO3"
                );
                return 2;
            }

            try {
                // Failures inside leUsuario have already been handled there, mostly by recording
                // them, so here they only turn into return code 2.
                us = leUsuario(pdv);
            } catch (ExcecaoNaoLocal e) {
                return 2;
            }
            
            // A null user means VOLTA was pressed at the code prompt. The saved screen is redrawn
            // with every key enabled, and only after that succeeds are the protected-purchase flag
            // and the insurance data cleared. If the redraw throws, they stay set and 2 is
            // returned.
            if (us == null) {
                try {
                    control.imprimeDisplayOperador(
                            mensagemDisplay,
                            mascaraDisplay,
                            ConstantesPDV.TODAS_TECLAS
                    );
                    cmos.setEmCompraProtegida(false);
                    cmos.setDadosSeguro(null);
                    return 1;
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido na CMOS",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[] {getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja()
                    );
                    componente.trataExcecaoMic(
                            transacaoErro,
                            "ERRO3"
                    );
                    return 2;
                }
            }
            
            // The seller key is written only when both the insurance data and the key are present.
            // The method returns 0 either way.
            if (cmos.getDadosSeguro() != null && us.getChaveString() != null) {
                cmos.getDadosSeguro().setVendedorSeguro(us.getChaveString());
            }
            
            return 0;
        }
        
        // Reached when no protected purchase is in progress or no insurance data is present.
        return 2;
    }
}
