/*
 * Settles the accounts of another operator at the point of sale. processa reads an operator
 * through the PDV user manager and refuses the operator stored in CMOS as currently logged in. It
 * then looks up that operator's pending totals and loads them into CMOS as the current operator
 * total. Refusals and cancellations return 1, success returns 0, and each device or cast error
 * returns 2 after trataExcecaoMic. The static helpers split TotalOperador keys of the form
 * chave*diferenciador and read the configuration flag that turns the feature on.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.GerenciadorUsuarioPDV;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TabelaPrestacaoContas;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * É responsável por realizar a prestação de contas do operador. Deve pedir matrícula e
 * confrontar com a matrícula de quem estava logado para impedir que uma pessoa ganhe a
 * prestação de contas de si mesma.    
 */
public class MicPrestacaoContas extends MicroOperacao {
    /**
     * These message codes are turned into display text through MensagensPDV.getDescricao.
     */
    private static final String PEDE_NUM_OPER   = "PDV76";
    private static final String PEDE_MAT_OPER   = "PDV77";
    private static final String PRESTACAO_OK    = "PDV443";	
    private static final String USUARIO_ATUAL    = "PDV442";	

    public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao parametroMacroOperacao){
        ControladorPerifericos control = componente.getPerifericos();
        PDV pdv;
        GerenciadorCMOS cmos;
        try {
            // Both casts share one handler, so either a non-PDV component or a non-GerenciadorCMOS
            // CMOS is reported as ERRO18 and returns 2.
            pdv = (PDV)componente;
            cmos = (GerenciadorCMOS)control.getCmos();
        }
        catch(ClassCastException e) {
        	TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
        	return 2;
        }
        // A null operator, including a read error swallowed in pedeOperador, ends with 1 and shows
        // no message.
        Usuario us = pedeOperador(pdv, parametroMacroOperacao);
        Usuario usuarioAtual = cmos.getOperador();
        if(us == null)
            return 1;
        // Operators are matched by getChave; when no operator is logged in (usuarioAtual null),
        // any operator read is accepted.
        if(usuarioAtual != null && us.getChave().equals(usuarioAtual.getChave())) {
            // não é possível ganhar prestação de contas de si mesmo
            
            exibeMensagemDisplay(USUARIO_ATUAL, pdv, control);
            return 1;
        }

        ConjuntoTotalOperador conjOp = cmos.getConjuntoTotalOperador();
        TabelaPrestacaoContas tabela = cmos.getTabelaPrestacaoContasOperador();
    	// The pending totals are looked up by the operator's key in the CMOS table; null means
    	// nothing is pending, so the PRESTACAO_OK message is shown and 1 returned.
    	TotalOperador totOpPrestacaoContas = conjOp.getTotalOperadorPrestacaoContas(us.getChave(), tabela);
    	
        if(totOpPrestacaoContas == null) {
            exibeMensagemDisplay(PRESTACAO_OK, pdv, control);
            return 1;
        }

    	CSIDebug.println("Primeira entrada="+totOpPrestacaoContas.getPrimeiraEntrada()+" Fundo de Troco total="+totOpPrestacaoContas.getFundoTroco());
        try {
            // The found totals replace the current operator total in CMOS; a CMOS failure is
            // reported as ERRO3.
            cmos.setTotalOperador(totOpPrestacaoContas);
        } catch (ExcecaoNaoLocal e) {
		    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		    componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 2;
        }
        try {
            control.limpaDisplay("Operador");
            // Shows the ENOP12 text with no option list, and the method then returns 0.
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP12"), "");
        } catch(ExcecaoNaoLocal e) {
		    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		    componente.trataExcecaoMic(transacaoErro, "ERRO2");
        	return 2;
        }
        
		return 0;
    }
    
    /**
     * Shows a message with the single option VOLTA and then reads input through leDados. Display
     * or keyboard errors are reported as ERRO9 with the original exception but are not passed
     * back, so callers still return 1.
     */
    private void exibeMensagemDisplay(String codigoMensagem, PDV pdv, ControladorPerifericos control){
        try {
        	control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(codigoMensagem), "", new String[]{"VOLTA"});
            control.leDados(new long[]{1});
        } catch(ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e.getExcecaoOriginal(), pdv.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(pdv), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
                    pdv.trataExcecaoMic(transacaoErro, "ERRO9");
        }	
    }	

    
    
	/**
	 * Sets the card-number and employee-number prompts on the user manager before reading, passing
	 * the macro parameter's description and this micro-operation to leUsuario.
	 */
	private Usuario pedeOperador(PDV pdv, ParametroMacroOperacao parametroMacroOperacao){
		GerenciadorUsuarioPDV gerUsuario = (GerenciadorUsuarioPDV)pdv.getGerenciadorUsuario();
		gerUsuario.setMsgNumCartao(MensagensPDV.getDescricao(PEDE_NUM_OPER));
		gerUsuario.setMsgMatricula(MensagensPDV.getDescricao(PEDE_MAT_OPER));
		
		Usuario us = null;
		try {
		    us = gerUsuario.leUsuario(pdv, parametroMacroOperacao.getDescricao(), this);
        }
        catch (ExcecaoNaoLocal e) {
            // The exception is only logged, so the caller receives null.
            CSIDebug.println("MicPrestacaoContas -> ExcecaoNaoLocal="+e.getMessage());
        }
		return us;
	}

	/**
	 * A chave do totalOperador tem a forma chave*diferenciador.
	 * @param totalOperador
	 * @return chave sem o diferenciador.
	 */
	public static String getChaveSemDiferenciador(TotalOperador totalOperador){
		String chave = totalOperador.getChaveString();
		// For a key "1234*2" this gives "1234"; a key without '*' makes indexOf return -1, and
		// substring then throws StringIndexOutOfBoundsException.
		chave = chave.substring(0 , chave.indexOf("*"));
		return chave; 
	}
		
	/**
	 * A chave do totalOperador tem a forma chave*diferenciador.
	 * @param totalOperador
	 * @return int correspondente ao diferenciador do totalOperador.
	 */
	public static int getDiferenciadorChave(TotalOperador totalOperador){
		String chave = totalOperador.getChaveString();
		// For "1234*2" this parses "2" to 2; without '*' the index becomes 0 and the whole key is
		// parsed, throwing NumberFormatException if it is not numeric.
		int diferenciador = Integer.parseInt(chave.substring(chave.indexOf("*")+1,chave.length()));
		CSIDebug.println(
		  	"MicPrestacaoContas.getDiferenciadorChave ="+diferenciador);
		return diferenciador; 
	}

	public static boolean isRealizaPrestacaoContas(){
		ConstantesConfiguracao constConf = new ConstantesConfiguracao("parametrosGeraisP2K");
		boolean realizaPrestacaoContas = false;
		try {
			// The value is lowercased and trimmed, so " TRUE " counts as true and any other text
			// counts as false; a missing key keeps the default false.
			realizaPrestacaoContas = constConf.getDescricao("REALIZA_PRESTACAO_CONTAS").toLowerCase().trim().equals("true");
		} catch (ExcecaoObjetoInexistente e) {
			// Se não existe não faz prestação de contas
		}
		return realizaPrestacaoContas;
	}
	
}
