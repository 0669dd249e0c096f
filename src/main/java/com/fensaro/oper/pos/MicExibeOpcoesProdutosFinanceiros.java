package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosMenu;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;

/**
 * MicrOperacao que exibe as operações que podem ser executadas pelo usuário.
 */
public class MicExibeOpcoesProdutosFinanceiros extends MicroOperacao {
    
    /**
     * Message key for the menu header shown on the operator display.
     */
    private final static String MENU_CIMA = "PDV1160";
    
    private ControladorPerifericos control;
    private GerenciadorCMOS cmos;
    
    /**
     * Implementação do método abstrato da classe base MicroOperacao, que implementa o comportamento esperado desta.
     *
     * @exception ExcecaoNaoLocal Exceção não local.
     * @param componente O componente no qual a microoperação está sendo executada.
     * @param eventoTransacao Evento de transição de estado.
     * @param macroOperacao Parâmetros da macrooperação.
     */
    public int processa( Componente componente, EventoTransicaoEstado eventoTransacao, ParametroMacroOperacao macroOperacao ) throws ExcecaoNaoLocal {
        
        control = componente.getPerifericos();
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
        
        try {
            cmos = (GerenciadorCMOS) control.getCmos();
        }catch(ClassCastException e){
            
            // Problema ao recuperar o CMOS
            TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido) montarTransacaoErro( classeTransacaoErroDadoInvalido == null ? classeTransacaoErroDadoInvalido = carregaClasse( "com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido" ) : classeTransacaoErroDadoInvalido, componente, new ExcecaoObjetoInvalido() );
            
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            
            // Status 2 is also returned for VOLTA and for a display failure, so callers see these
            // cases the same way.
            return(2); // problema ao recuperar o CMOS
        }
        
        try{
            // Recupera os dados das opções necessárias para montar o menu
            String nomeArquivo = ParametrosGeraisPDV.getDescricao("NOME_ARQUIVO_OPCOES_PRODUTOS_FINANCEIROS");
            CSIHashMap hashMap = DadosMenu.recuperaDadosOpcoesMenu(nomeArquivo);
            
            // Limpa os itens do menu para montar o menu de produtos financeiros
            DadosMenu.limpaItensMenu(componente);
            
            // Recarrega os dados com os valores das opções do menu de produtos financeiros
            DadosMenu.carregaTela((PDV)componente,hashMap,"funcaoMenu","PRODUTOS_FINANCEIROS_AVULSOS");
        }catch(Exception e){
            CSIDebug.println(e);
        }
        
        if (!limparDisplay(inter,componente)){
            // The display failure was already reported as ERRO2 inside limparDisplay.
            return(2);
        }
        
        // Recuperar a String de acordo com a opção
        String opcao = null;
        EventoTeclado ev;
        
        do {
            
            // Unlike MicExibeOpcoesPedidoVenda, the whole read string is compared, not just the
            // characters typed in this read.
            ev = (EventoTeclado) control.leDados(new long[]{1});
            
            if (ev.getTeclaFinalizadora().equals("VOLTA"))
                return(2);            
            
            opcao = ev.getStringLida();
            
            // Option 1 returns 0 and leaves the CMOS option untouched; options 2 and 3 set it to 1
            // and 2 and both return 1.
            if (opcao.equals("1")) {
                
                cmos.setTipoDeOperacao("GARANTIA_COMPLEMENTAR_AVULSA");
                return(0);
            }
            
            if (opcao.equals("2")) {
                
                cmos.setOpcao(1);
                cmos.setTipoDeOperacao("ASSISTENCIA_COMPUTADOR_AVULSO");
                return(1);
            }
            
        } while (!opcao.equals("3"));
        
        cmos.setOpcao(2);
        
        return(1);
    }
    
    /** 
     * Limpa o display do operador e exibe o cabeçalho do menu.
     *
     * @param inter Parametro de internacionalizacao.
     * @param componente Componente.
     * @return Retorna true, em caso de exito, e false, caso ocorra alguma falha.     
     */    
    private boolean limparDisplay(ParametrosInternacionalizacao inter,Componente componente){
        
        boolean retorno = true;
                
            try {
                
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENU_CIMA), "Z");
            } catch (ExcecaoNaoLocal e) { // problemas com o display
                
                TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos) montarTransacaoErro( classeTransacaoErroPerifericos == null ? classeTransacaoErroPerifericos = carregaClasse( "com.fensaro.info.transacoes.erro.TransacaoErroPerifericos" ) : classeTransacaoErroPerifericos, componente, e );
                
                componente.trataExcecaoMic(transacaoErro,"ERRO2");
                
                retorno = false;
            }
                
            return(retorno);
        }
    
    /** 
     * Metodo que monta uma transacao de erro com base em uma excecao recebida.
     *
     * @param classe Classe.
     * @param componente Componente.
     * @param e Excecao.
     * @return Retorna uma transacao de erro montada.
     */    
    private TransacaoErro montarTransacaoErro( Class classe, Componente componente, ExcecaoP2k e ) {
        
        TransacaoErro retorno = null;
        
        if(classe.equals(classeTransacaoErroDadoInvalido == null ? classeTransacaoErroDadoInvalido = carregaClasse("com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido") : classeTransacaoErroDadoInvalido))
            retorno = TransacaoErroDadoInvalido.getTransacao( "Cast inválido", (ExcecaoObjetoInvalido) e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao( componente ), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
        else if(classe.equals(classeTransacaoErroPerifericos == null ? classeTransacaoErroPerifericos = carregaClasse("com.fensaro.info.transacoes.erro.TransacaoErroPerifericos") : classeTransacaoErroPerifericos))
            retorno = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", (ExcecaoNaoLocal )e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao( componente ), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
        
        return(retorno);
    }
    
    /** Carrega Classe */
    static Class classeTransacaoErroDadoInvalido, classeTransacaoErroPerifericos;
    static Class carregaClasse( String nomeClasse ) {
        try{ return(Class.forName(nomeClasse)); }
        catch(ClassNotFoundException e){ throw(new NoClassDefFoundError(e.getMessage())); }
    }
}
