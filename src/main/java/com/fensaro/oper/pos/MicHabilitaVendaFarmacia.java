/*
 * Switches pharmacy sale mode in CMOS when a user authorization is present, and otherwise keeps
 * the current mode. In both cases it appends a centred status line for later printing to the CMOS
 * service-enable lines. It returns 0 when the mode was switched and 1 (AlternativaUm) when there
 * was no authorization; when there is no authorization, a blank line is also appended. A failed
 * cast, CMOS write or display refresh returns 2 after logging with ERRO18, ERRO3 or ERRO2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;

public class MicHabilitaVendaFarmacia extends MicroOperacao
{
    public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao)
    {
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = null;
        try
		{
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		}
		catch (ClassCastException exc)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00E1lido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");

			return 2; // AlternativaDois
		}

        int retorno = 0; // Alternativa comum
 
        String mensagem = "";
		// This is the mode currently stored. Without an authorization it stays the same and is
		// written back unchanged.
		boolean habilita = cmos.getHabilitaVendaFarmacia();

        // For example, with the mode off and an authorization present, the mode becomes on, the
        // line shows PDV450 and the result is 0. With no authorization, the mode stays off, the
        // line shows PDV451 followed by a blank line, and the result is 1.
        if (cmos.getAutorizacaoUsuario() != null)
        {
            // Já possui autorizacao, inverte a condição 
            habilita = !habilita;
            retorno = 0;
        }
        else
        {
            // Não possui autorização, mantem a condição atual
            retorno = 1; // AlternativaUm
        }
        
        // inicializar mensagem que será impressa
        String linha1 = "";
        // The status line is centred two characters narrower than the printer's maximum text line
        // width.
        int tamanho = control.getGerenciadorImpressora().getTamanhoMaximoLinhaTexto() - 2;
        
        if (habilita)
        {
            // habilitou
			linha1 = MensagensPDV.getDescricao("PDV450");
        }
        else
        {
            // desabilitou
			linha1 = MensagensPDV.getDescricao("PDV451");
        }

        linha1 = StringUtil.centraliza(linha1, tamanho);

        // The list already held in CMOS is extended rather than replaced, so lines from earlier
        // steps are kept until they are printed.
        ArrayList linhas = cmos.getLinhasHabilitacaoServico(); // se existe algo gravado no log ou no relatório sera mantido no array
  
        // adiciona a primeira linha
		linhas.add(linha1);
				
        // adiciona a segunda linha
		if  (retorno == 1)  // AlternativaUm
		{
			linhas.add("");
        }
				
        // altera o status da venda farmacia e os textos a serem imprimidos
		try
		{
			// The lines are stored before the mode. If the lines write fails, the mode write is
			// skipped; if the mode write fails, the new lines are already stored.
			cmos.setLinhasHabilitacaoServico(linhas);
			cmos.setHabilitaVendaFarmacia(habilita); 
		}
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");

			return 2; // AlternativaDois
		}
       
        // volta o display do operador para a tela inicial
		try
		{
	        control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");
			// The alternative chosen from the authorization check is returned only after the
			// operator display has been reset.
			return retorno;
		}
	    catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO2");

			return 2; // AlternativaDois
		}
	}
}
