/*
 * Collects the customer data for a financial-product sale and keeps it in the CMOS manager.
 * processa marks a delivery flow when the event id is "ENTREGA", then calls
 * exibeTelaClienteProdutoFinanceiro with the credit customer data stored in CMOS. That method
 * opens the data screen prefilled from that data. When no data is stored, it first shows a
 * message, waits for VOLTA in esperaVoltaDuasLinhas and then opens an empty screen. On approval
 * processa copies the phone fields into the stored credit data and stores the financial-product
 * data; on cancel it clears three customer records. separaDigitos and verificarCodigoCliente turn
 * a digit string into a CPF or CGC object.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.DadosClienteProdutoFinanceiro;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.RetornoTelaClienteProdutoFinanceiro;
import com.fensaro.components.pointOfSale.screens.TelaDadosClienteProdutoFinanceiro;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 * Microoperação responsável por exibir a tela que capturar os dados do cliente
 */
public class MicExibeClienteProdutoFinanceiro extends MicroOperacao {

    /**
     * Set by processa when the event is ENTREGA and passed to every screen constructor; nothing
     * here sets it back to false, so it stays true for later calls on the same instance.
     */
    private boolean entrega = false;
    /**
     * Message key for the second display line, appended to that line in esperaVoltaDuasLinhas.
     */
    private static final String TECLE_VOLTA = "PDV148";
    private static final String ERRO_AUTORIZADOR_RESUL_REQUISICAO_SEM_VOLTA = "ERRO_AUTORIZADOR_RESUL_REQUISICAO_SEM_VOLTA";

    
    /**
     * Shows a message over two display lines and blocks until VOLTA is pressed. A message over 40
     * characters is split: the first line gets indices 0 to 38, and the second gets a slice from
     * index 40 (to 64 for texts over 66 characters, otherwise to the second-to-last character)
     * followed by TECLE_VOLTA. A shorter message goes whole on the first line, with TECLE_VOLTA
     * alone on the second.
     */
    private void esperaVoltaDuasLinhas(Componente componente,String mensagem){
        boolean continua = true;
        EventoTeclado ev = null;
        ControladorPerifericos control =         		componente.getPerifericos();
		String msg1 = "";
		String msg2 = "";
		if(mensagem.length()>40){
			msg1 = mensagem.substring(0,39);
			if(mensagem.length()>66){
				msg2 = mensagem.substring(40,65) + TECLE_VOLTA;				
			}else{
				msg2 = mensagem.substring(40,mensagem.length()-1) + TECLE_VOLTA;
			}
		}else{
			msg1 = mensagem;
			msg2 = TECLE_VOLTA;
		}
        while( continua ) {
            try {
            	control.limpaDisplay( "Operador" ); 
				control.imprimeDisplayOperador( msg1, "", 0, 0 );
				// Only the second line is looked up through MensagensPDV; the first line is
				// printed as given.
				control.imprimeDisplayOperador( MensagensPDV.getDescricao( msg2 ), "", 1, 0 );
                ev = (EventoTeclado)control.leDados( new long [] { 1L });
                // Any key other than VOLTA redraws and waits again; a display or keyboard
                // exception goes to trataExcecaoMic with ERRO9 and the loop also continues.
                if( ev.getTeclaFinalizadora().equals("VOLTA")) {
                    continua = false;
                    control.limpaDisplay( "Operador" );
                } 
            } catch ( ExcecaoNaoLocal e ) { 
                // Erro ocorrido no Display ou Teclado
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,  
                    componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), 
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );        
                                                
                componente.trataExcecaoMic(transacaoErro,"ERRO9");
            }
        }
    }
    
    
    /**
     * Responsável por exibir uma tela para informar os dados do
     * acompanhamento/produto financeiro
     * 
     * @param componente
     * @param dados
     * @param referencia
     * @return a classe que contém os dados informados na tela
     * @throws ExcecaoNaoLocal
     */
    protected RetornoTelaClienteProdutoFinanceiro exibeTelaClienteProdutoFinanceiro(
            Componente componente, DadosClienteCrediario dados,
            boolean referencia) throws ExcecaoNaoLocal {
        
        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos()
                .getCmos();
        
        RetornoTelaClienteProdutoFinanceiro retornoTela = null;

        String ufLoja = "";
        
        CSIDebug.println( new StringBuffer()
            .append("MicExibeClienteProdutoFinanceiro :: exibeTelaEntregaDomicilio :: dados = ")
            .append(dados).toString() );
        CSIDebug.println( new StringBuffer()
            .append("MicExibeClienteProdutoFinanceiro :: exibeTelaEntregaDomicilio :: informacoesEntrega = ")
            .append(cmos.getInformacaoEntrega()).toString() );
        // The store UF stays empty unless every link from the configuration to the address UF is
        // non-null; the screen receives it in either case.
        if ( (componente.getConfiguracao() != null) && 
             (componente.getConfiguracao().getLoja() != null) && 
             (componente.getConfiguracao().getLoja().getEndereco() != null) &&
             (componente.getConfiguracao().getLoja().getEndereco().getUF() != null) )
            {
            ufLoja = componente.getConfiguracao().getLoja().getEndereco().getUF();
            }
        
        TelaDadosClienteProdutoFinanceiro telaCadastro = null;
        
        // With stored data the screen opens prefilled from it, using the same constructor whether
        // or not the PDV action is "2".
        if (dados != null) {
        	
            CSIDebug.println( new StringBuffer()
                .append("MicExibeClienteProdutoFinanceiro :: exibeTelaEntregaDomicilio :: dados.getCpfCgc() = ")
                .append(dados.getCpfCgc()).toString() );
            
            if( (dados.getAcaoPDV() != null) && dados.getAcaoPDV().equals("2") ){
                telaCadastro = new TelaDadosClienteProdutoFinanceiro(componente.getGerenciadorFrames().getFrame(),
                    true, dados, cmos, referencia, ufLoja, entrega );
                retornoTela = telaCadastro.play();
            }
            else {
                telaCadastro = new TelaDadosClienteProdutoFinanceiro(componente.getGerenciadorFrames().getFrame(),
                        true, dados, cmos, referencia, ufLoja, entrega );                
                
                retornoTela = telaCadastro.play();
                
                // After the screen, a stored name that is blank once trimmed (for example "   ")
                // clears the credit data from CMOS and empties the card code and city on the local
                // object. Because processa reads the credit data from CMOS again, its phone fields
                // are then not updated.
                if( dados.getNomeCliente() != null &&  dados.getNomeCliente().trim().equals("") ){
                	cmos.setDadosClienteCrediario(null);
                	        dados.setCodCartao("");
                        dados.setCidade("");
                	// When the screen returned customer data, its CPF/CGC becomes the client
                	// identification, with mode "3" set for both identification modes.
                	if( retornoTela != null && retornoTela.getDadosClienteProdutoFinanceiro() != null ){
                	    cmos.setIdentificacaoCliente(retornoTela.getDadosClienteProdutoFinanceiro().getCpfCgc());
                	    cmos.setModoIdentificacaoCliente( "3" );
                	    cmos.setModoIdentificacaoClientePFIN( "3" );
                	}
                }
            }
        }
        else {
            // With no stored data, the message has to be acknowledged with VOLTA before the empty
            // screen opens.
            esperaVoltaDuasLinhas(componente,ERRO_AUTORIZADOR_RESUL_REQUISICAO_SEM_VOLTA);   
            telaCadastro = new TelaDadosClienteProdutoFinanceiro(componente.getGerenciadorFrames().getFrame(),
                    true, cmos, referencia,ufLoja, entrega );
            retornoTela = telaCadastro.play();
        }

        return retornoTela;
            }

    /**
     * Processa a operacão
     * 
     * @param componente
     *            O componente em execução
     * @param evento
     *            Evento que disparou esta transição
     * @param macroOperacao
     *            Parâmetros da macro operação
     * @return 0 quando os dados são aprovados ou a tela é fechada sem ação,
     *         1 no cancelamento, 2 em caso de erro
     * @throws ExcecaoNaoLocal
     */
    public int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
        
        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos()
                .getCmos();
        
        RetornoTelaClienteProdutoFinanceiro retornoTela = null;
        
        if (evento.getIdEvento().equalsIgnoreCase("ENTREGA")) {
            entrega = true;
        }
        
        // The third argument, false, is the referencia flag handed to the screen.
        retornoTela = exibeTelaClienteProdutoFinanceiro(componente, cmos
                .getDadosClienteCrediario(), false);

        // When data came back, only type 0 stores it; any other type returns 0 without changing
        // CMOS.
        if ( retornoTela != null && retornoTela.getDadosClienteProdutoFinanceiro() != null) {
            
            if (retornoTela.getTipoRetorno() == 0) {
                DadosClienteProdutoFinanceiro info = retornoTela
                        .getDadosClienteProdutoFinanceiro();
                if (info != null) {
                    try {
                        DadosClienteCrediario dados = cmos
                                .getDadosClienteCrediario();

                        // The phone fields are merged into the existing credit data instead of
                        // replacing it; without credit data, only the financial-product data is
                        // stored.
                        if (dados != null) {
                            dados.setNumeroDDD(info.getNumeroDDD());
                            dados.setNumeroTelefone(info.getNumeroTelefone());
                            dados.setTelefone(info.getTelefone());
                            
                            cmos.setDadosClienteCrediario(dados);
            
                        }
                        
                        cmos.setDadosClienteProdutoFinanceiro(info);
                    } catch (Exception e) {
                        // Any exception while storing returns 2, which the javadoc names as the
                        // error result.
                        CSIDebug.println( new StringBuffer()
                                .append("MicExibeClienteProdutoFinanceiro :: processa:: ERRO")
                                .append(e).toString() );
                        return 2;
                    }
                }
            }
            return 0;
        }
        else { 
            // No data and type 1 means cancel: credit, credit-receipt and financial-product data
            // are all cleared and 1 is returned.
            if( retornoTela.getTipoRetorno() == 1 ){
                CSIDebug.println("MicExibeClienteProdutoFinanceiro :: processa:: TelaEntregaEmDomicilio.RETORNO_BUTTON_CANCEL");

                cmos.setDadosClienteCrediario(null);
                cmos.setDadosClienteCrediarioRecebimento(null);
                cmos.setDadosClienteProdutoFinanceiro(null);

                return 1;
            }
            
            // Any other type leaves the screen without changes and returns 0.
            CSIDebug.println("MicExibeClienteProdutoFinanceiro :: Foi cancelado a tela:: Volta para o estado receber");
            return 0;
    }
    }
    
    /**
     * *****************************************************
     * Separa o digito verificador de uma string de digitos.
     * 
     * @param texto
     *            String a ser separada.
     * @return um vetor de String com [0] = digitos [1] = digito verificador.
     */
    public final String[] separaDigitos(String texto) {
        // The last two characters are taken as the check digits; for example "12345678909" gives
        // "123456789" and "09". A null input returns both entries null, and a one-character input
        // stays whole with an empty check part.
        String[] aux = new String[2];
        if (texto == null) {
            return aux;
        }

        int tamanho = texto.length();
        if (tamanho < 2) {
            aux[0] = texto;
            aux[1] = "";
        } else {
            aux[0] = texto.substring(0, tamanho - 2);
            aux[1] = texto.substring(tamanho - 2);
        }

        return aux;
    }

    /**
     * Monta e verifica um CPF ou CGC a partir de uma string numérica. Acerta o
     * número de dígitos da string para ficar igual ao de um CPF ou CGC e
     * determina qual objeto deste tipo será montado pelo tamanho da string.
     * 
     * @param valor
     *            String contendo o CPF ou CGC sem formatação.
     * @return Objeto CPF ou CGC.
     * @throws ExcecaoLocal
     *             se a string tiver um número incorreto de dígitos ou se o
     *             cálculo do dígito verificador estiver incorreto.
     */
    public Object verificarCodigoCliente(String valor) throws ExcecaoLocal {
        // CPF is tried first: the input is padded with '0' to at least 11 characters, split by
        // separaDigitos and passed to the CPF constructor, whose ExcecaoLocal sends control to the
        // CGC attempt.
        String input = StringUtil.zerosEsquerda(valor);
        Object retorno = null;
        try {
            if (input.length() < 11) {
                input = StringUtil.completaString(input, 11, '0', true);
            }
            String[] aux = separaDigitos(input);
            CPF cpf = new CPF(aux[0], aux[1]);
            retorno = cpf;
        } catch (ExcecaoLocal e) {
            try {
                // The input, possibly already padded to 11, is padded to 14 characters and tried
                // as CGC. A CGC rejection goes to the caller, so the result is a CPF, a CGC or an
                // exception, and the debug line runs only when CGC succeeds.
                if (input.length() < 14) {
                    input = StringUtil.completaString(input, 14, '0', true);
                }
                String[] auxCgc = separaDigitos(input);
                CGC cgc = new CGC(auxCgc[0], auxCgc[1]);
                retorno = cgc;
            } catch (ExcecaoLocal ex) {
                throw ex;
            }
            CSIDebug.println("Excecao Nao Local :: MicExibeClienteProdutoFinanceiro:: leCodigoCliente()");
        }

        return retorno;
    }
}
