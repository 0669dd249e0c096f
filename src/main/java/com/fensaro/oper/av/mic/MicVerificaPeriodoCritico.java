package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.devices.virtual.ImpressoraFiscalVirtual;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Verifica o período de tempo crítico para contigência de impressora fiscal.
 * 
 * Se a impressora estiver reduzida e o PDV estiver em Solicitação de Vendedor com a data da impressora
 * igual ou anterior à data da última abertura, exibe a mensagem "IMPRESSORA_REDUZIDA".
 * Caso contrário (impressora não virtual), verifica se está durante ou após o período crítico e
 * exibe a mensagem "REDUZIR_IMPRESSORA".
 */
public class MicVerificaPeriodoCritico extends MicroOperacao
{
	
	/**
	 * Constante que informa ao processa que está dentro do período crítico.
	 */
	protected static final int DURANTE_PERIODO_CRITICO = 1;
	
	/**
	 * Constante que informa ao processa que está antes do período crítico.
	 */
	protected static final int ANTES_PERIODO_CRITICO = 0;	
	
	/**
	 * Constante que informa ao processa que está após do período crítico.
	 */
	protected static final int APOS_PERIODO_CRITICO = 2;
	
	/**
	*  Verifica o período de tempo crítico para contigência de impressora fiscal.
	* 
	*  Durante o período crítico é exibido um aviso e a operação segue;
	*  após o período crítico é exibido o aviso e a operação falha.
	* 
	*  @param componente - componente que contém a instância da mic
	*  @param evento - evento de transição de estado que está ocorrendo 
	*  @param parametro - parâmetro de macro operação.
	*  @return DEFAULT - se pode seguir normalmente (inclusive durante o período crítico)
	*  @return ALTERNATIVA_UM - se a impressora está reduzida com o PDV em Solicitação de Vendedor
	*  @return 2 - se após o período crítico ou em caso de erro
	*/
	public int processa(Componente componente,
						EventoTransicaoEstado evento,
						ParametroMacroOperacao parametro)
	{
		// Every exit of this method is DEFAULT, ALTERNATIVA_UM or 2; 2 covers both the error paths
		// and the case after the critical period.
		ControladorPerifericos controlador = componente.getPerifericos();		
		GerenciadorImpressoraPDV gerImp	= controlador.getGerenciadorImpressora();             	
		GerenciadorCMOSAv cmos = null;
		Data dataUltAbertura;
		Data dataMovPDV;
		Data dataMov;
		AV pdv = (AV) componente;

		try	{
			// Only the cast sits in this try, so a ClassCastException here maps to
			// ERRO_DADO_INVALIDO and not to a printer error.
			cmos = (GerenciadorCMOSAv) controlador.getCmos();
			dataUltAbertura = null;
			dataMovPDV = null;
			dataMov = null;
		}
		catch(ClassCastException e)	{
            TransacaoErroDadoInvalido err = TransacaoErroDadoInvalido.getTransacao(
	            "Cast inválido",
	            new ExcecaoObjetoInvalido(),
	            componente.getEstadoMacroOperacao(),
				new String[]{this.getClass().getName()},
				getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());

            pdv.trataExcecaoMic(err, "ERRO_DADO_INVALIDO");
            return 2;
        }
		long estado;
		// Any ExcecaoNaoLocal from the printer, or from reading the movement date, ends the
		// operation with ERRO_IMPRESSORA and return 2 before any state check runs.
		try	{
			estado = gerImp.getEstadoFiscal();
			dataUltAbertura = gerImp.getLeituraDataUltimaAbertura();
			dataMov = gerImp.getLeituraDataAtual();
			dataMovPDV = componente.getDataMovimento();
		}
		catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos err = TransacaoErroPerifericos.getTransacao(
            		"Erro ocorrido na Impressora Fiscal",
            		e,
					componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()},
					getNumeroTransacao(componente),
					componente
						.getConfiguracao()
							.getNumeroComponente(),
					componente
						.getConfiguracao()
							.getCodigoLoja());

            pdv.trataExcecaoMic(err, "ERRO_IMPRESSORA");	            
            return 2;
		}
		
        CSIDebug.println("\n******************************************************");
        CSIDebug.println("MicVerificaPeriodoCritico :: processa : estado reduzido  =1");
        CSIDebug.println("MicVerificaPeriodoCritico :: processa : estado impressora="+estado);
        // cmos is non-null from here on, because the only path that leaves it null has already
        // returned.
        CSIDebug.println("MicVerificaPeriodoCritico :: processa : estado pdv       ="+cmos.getEstado().getEstado());
        CSIDebug.println("MicVerificaPeriodoCritico :: processa : data Ult abertura="+dataUltAbertura);	        
        CSIDebug.println("MicVerificaPeriodoCritico :: processa : data movimento   ="+dataMovPDV);

        
        /*
		 *	IMPRESSORA_REDUZIDA
		 *	  Se a impressora está reduzida, o PDV está em Solicitação de Vendedor e a data da
		 *	  impressora é igual ou anterior à data da última abertura, exibe a mensagem IMPRESSORA_REDUZIDA.
		 */
		
		if( ((estado & 1) !=  0) )
		{

	        CSIDebug.println("MicVerificaEstadoImpressora :: processa : impressora reduzida");		                
		
			// Same day or earlier counts here, so a printer date equal to the last opening also
			// blocks with IMPRESSORA_REDUZIDA.
			if( (cmos.getEstado().getEstado().equals("ESTADO_SOLICITACAO_VENDEDOR")) &&
					(dataMov.equalsSemHora(dataUltAbertura) || dataMov.antesSemHora(dataUltAbertura)) )
			{
		        CSIDebug.println("MicVerificaEstadoImpressora :: processa : pdv aberto");		                  	
				pdv.mostraMensagem(1,"IMPRESSORA_REDUZIDA");
				return ALTERNATIVA_UM;
			}
		}	
		else 
		{
			// Virtual printers skip the critical-period test entirely and always fall through to
			// DEFAULT.
			if (!(controlador.getImpressoraFiscal() 
					instanceof ImpressoraFiscalVirtual)) /* Ignora o teste no caso de impressora virtual */
			{
				int status = verificaPeriodoCritico(cmos.getEstado().getEstado(),dataMovPDV,estado, dataMov,dataUltAbertura,cmos.getContadorEventoTransacao());
				// DURING only warns and lets the operation go on; AFTER shows the same message but
				// returns 2 so the operation fails.
				if (status == DURANTE_PERIODO_CRITICO)
				{
					pdv.mostraMensagem(1,"REDUZIR_IMPRESSORA");
					return DEFAULT;
				}
				else if (status == APOS_PERIODO_CRITICO)
				{
					pdv.mostraMensagem(1,"REDUZIR_IMPRESSORA");
					return 2;
				}
			}
		}
        return DEFAULT;
	}
	
	/**
	 * Método utilitário para verificar se deve ou não bloquear o uso da impressora, por 
	 * estar no período crítico para a contingência da impressora fiscal.
	 *
	 * @param estadoPDV - estado do comp PDV.
	 * @param dataMov - data de movimento do PDV.
	 * @param estadoImpressora - estado da IFR. 
	 * @param dataMovImp - data atual lida da IFR.
	 * @param dataUltAbertura - data da última abertura da IFR.
	 * @param contadorEvento - contador de eventos de transação.
	 * 
	 * @return DURANTE_PERIODO_CRITICO - dentro do período crítico. 
	 * @return ANTES_PERIODO_CRITICO   - fora do período crítico.
	 * @return APOS_PERIODO_CRITICO    - após o período crítico.
	 */
	protected static int verificaPeriodoCritico(String estadoPDV, 
										  Data dataMov,
										  long estadoImpressora, 
										  Data dataMovImp,
										  Data dataUltAbertura,
										  int contadorEvento)
	{
		// Defaults to BEFORE, so any state other than Solicitação de Vendedor with bit 2 set never
		// warns or blocks.
		int result = ANTES_PERIODO_CRITICO;									  	
		if( (estadoPDV.equals("ESTADO_SOLICITACAO_VENDEDOR")) &&
				((estadoImpressora & 2) != 0))
		{
			// Reached only when the printer date is strictly earlier than the last opening date;
			// equal dates stay BEFORE.
			if (dataMovImp.antesSemHora(dataUltAbertura))
			{
				Hora horaCortePeriodoCritico = null;
				try	{
					// The cutoff is 02:00:00; if the Hora constructor threw, the cutoff would stay
					// null and the comparison below would fail with a NullPointerException.
					horaCortePeriodoCritico = new Hora(2,0,0);
				} catch (ExcecaoLocal excl) {}

				CSIDebug.println("MicVerificaPeriodoCritico :: verificaPeridoCritico -> hora na Imp "+dataMovImp.getHora());						
	
				// Example: last opening on day 10 and printer on day 11 at 03:00 gives DURING; the
				// same day at 01:30, or any other day, gives AFTER.
				if (dataMovImp.equalsSemHora(dataUltAbertura.somaDias(1)) && horaCortePeriodoCritico.antes(dataMovImp.getHora()))
				{
					CSIDebug.println("MicVerificaPeriodoCritico :: verificaPeridoCritico -> DURANTE_PERIDO_CRITICO");						
					result = DURANTE_PERIODO_CRITICO;
				}
				else
				{
					CSIDebug.println("MicVerificaPeriodoCritico :: verificaPeridoCritico -> APOS_PERIDO_CRITICO");						
					result = APOS_PERIODO_CRITICO;
				}
			}			
		}
		return result;
	}
	
}
