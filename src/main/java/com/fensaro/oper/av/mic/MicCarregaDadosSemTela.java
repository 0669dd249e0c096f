package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.util.CSIDebug;

/**
 * Classe que cria uma thread para podem ser executadas tarefas em uma MIC com
 * comunicação de dados com o servidor, sem que seja exibida a tela de 'aguarde'.
 * 
 * <br><br><b>Tags de parâmetro:</b>
 * <ul>
 * <li>sem parâmetros.</li>
 * </ul>
 * <b>Tags de resultado</b>
 * <ul>
 * <li>0 - sucesso.</li>
 * </ul>
 * <br>
 * O MIC Cria uma thread para os procedimentos processaOperacao() (abstrato, a ser implementado) não 
 * seja exibida a tela de aguarde enquanto os dados estiverem sendo buscados e atualizados no servidor. 
 */

abstract public class MicCarregaDadosSemTela extends MicDadosProcessamento implements Runnable
{
    /**
     * Referência ao assistente de vendas.
     */
    private AssistenteVendas assistenteV = null;
    
    /**
     * Indica se flag de fim de processamento foi setado.
     */
    private boolean fim = false;

    /**
     * Recupera a referencia para o assistente de vendas
     * @return A referencia para o assistente de vendas.
     */    
    protected AssistenteVendas getAssistenteV()
    {
    	// Read from the worker thread; it is set in processa before the thread starts.
    	return assistenteV;
    }
    
    /**
     * Indica se flag de fim de processamento foi setado.
     * @return Um boolean verdadeiro ou falso.
     */
    protected boolean isFim()
    {
    	return fim;
    }
    
    /**
     * Método que armazena o componente fornecido para acessar o servidor pela thread e cria a thread.
     * @param componente Componente que serve de contexto para a transição (entrada).
     * @param evento Evento de transição (atualmente não utilizado).
     * @param macroOperacao Objeto que contém um vetor com os parametros recebidos pela MIC.
     * @return Indicacao de sucesso ou erro da MIC.
     * @exception com.fensaro.services.exceptions.ExcecaoNaoLocal Se ocorreu uma situacao derro na execucao das MICs.
     */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		
		try
		{
			CSIDebug.println("MicCarregaDadosSemTela:processa:inicio do processamento da mic");
			if (componente != null && componente instanceof AssistenteVendas) 
			{
				// The flag is reset before each start, so an instance left finished by the last
				// run can run again.
				setFim(false);
				setAssistenteV((AssistenteVendas)componente);
				// The work runs off the caller's thread, so processa returns 0 before any loading
				// is done, and its errors never reach the caller.
				Thread t = new Thread(this);
				t.start();
			}
			else
			{
				CSIDebug.println("MicCarregaDadosSemTela:processa:componente inválido");
				// Null or non-assistant components fail here, and no thread is started.
				throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"), "MSG_ERRO_PARAM_MIC");
			}
			
			// retorna sucesso; a carga de dados segue na thread
			return 0;
		}
		catch (RuntimeException re)
		{
			// Only failures raised while starting the thread are covered here; failures inside
			// run() are not.
			throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG", re),"MSG_ERRO_PROG");
		}
	}
    
    /**
     * Método abstrato. deve ser implementado pela extensão desta classe com a lógica desejada.
     * @param av Referencia para o assistente de vendas ativo
     */
    abstract public void processaOperacao(AssistenteVendas av);

    /**
     * Implementa o método run da thread.
     */
    public void run()
    {
    	// Skips the work if it is already finished or if no assistant was ever set.
    	if (!isFim() && getAssistenteV() != null)
    		processaOperacao(getAssistenteV());
    }
    
    /**
     * Seta o assistente de vendas
     * @param newAssistenteV Referencia para o assistente de vendas a ser utilizada.
     */    
    protected void setAssistenteV(AssistenteVendas newAssistenteV)
    {
    	assistenteV = newAssistenteV;
    }
    
    /**
     * Seta o flag de fim de processamento.
     * @param newFim Um boolean verdadeiro ou falso para o flag de processamento.
     */
    protected void setFim(boolean newFim)
    {
    	fim = newFim;
    }
    
}
