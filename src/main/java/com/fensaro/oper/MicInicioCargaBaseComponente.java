package com.fensaro.oper;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.info.base.InfoBase;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.files.Arquivo;
import com.fensaro.services.ftp.excecoes.ExcecaoArquivoNaoExiste;
import com.fensaro.services.processadorBase.ResultadoProcessamentoBase;
import com.fensaro.util.CSIDebug;

/**
 * Microoperação para inicializar a carga da base de um componente.
 */
public class MicInicioCargaBaseComponente extends MicroOperacao
{
//------------------------------------Constantes da operação
	private static final String MSG_CARREGANDO =
		"PDV48";
//------------------------------------Fim de constantes da operação

    /**
     * Construtor padrão.
     */
    public MicInicioCargaBaseComponente()
    {
        super();
    }

    /**
     * Inicia a carga da base de um componente e ajusta diretorio e nome do target
     * na CMOS.
     * 
     * @param	componente					Componente que estah executando a microoperacao.
     * @param	evento						Evento de tranisição de estado.
     * @param	macroOperacao				Parâmetro da Macro Operação.
     * @return	2	se ocorreu uma exceção ao ajustar o target.
     * @return	1	se o processamento alcançou um estado de espera.
     * @return	0	se o processamento deve passar para proxima microoperação e estado.
     */
    public final int processa(	Componente componente,
            					EventoTransicaoEstado evento,
            					ParametroMacroOperacao macroOperacao)
    {
    	// The return value is ignored.
    	componente.getConfComunicacao();
    	ControladorPerifericos control = componente.getPerifericos();
    	GerenciadorCMOSComponente cmos = control.getCmos();
    	// The event parameter must be an InfoBase, or the cast throws ClassCastException.
    	InfoBase infoBase = (InfoBase)evento.getParam();

        componente.ajustaTituloFrame(MensagensPDV.getDescricao(MSG_CARREGANDO)+" "+infoBase.getUlgComponente());
        
        ResultadoProcessamentoBase resultado = 
            new ResultadoProcessamentoBase(componente.getConfiguracao().getNumeroComponente(),infoBase.getDataBase(),
				infoBase.getBase(),infoBase.getUlgComponente());

        // The result is registered before any branch, so every outcome below updates the same
        // object.
        componente.getProcessadorBase().setResultadoProcessamento(resultado);
        
        // Base 1 is marked as already loaded and returns 1 (wait) without touching the CMOS.
        if (infoBase.getBase() == 1)
        {
            resultado.setBaseCarregada(true);
            componente.getProcessadorBase().setResultadoProcessamento(resultado);
            return 1;
        }
        
        int banco = infoBase.getBase();
        
        CSIDebug.println("MicInicioCargaBase: processa(): banco esta local?");
//        Verifica se banco eh local  e segue ou termina.
        if (ConfComunicacao.verificaBancoLogicoLocal(banco) )
        {
            CSIDebug.println("MicInicioCargaBase: processa(): SIM SIM SIM");
            try
            {
            	// The target is set before the file check, so the CMOS keeps this bank even when
            	// the file turns out to be invalid and 1 is returned.
            	cmos.setTarget(banco);
                CSIDebug.println("MicInicioCargaBase: processa(): coloquei banco na cmos-> "+cmos.getTarget());
                
                
                
                //                 pega o arquivo no info
                Arquivo arq = infoBase.getArquivo();
                CSIDebug.println("MicInicioCargaBase: processa(): peqguei arquivo -> "+arq);
                
                //   	Verificar a nulidade dos campos
                if ((arq == null)
                    || (arq.getCaminhoOrigem() == null)				
                    || (arq.getNomeArquivo() == null))
                {
                    CSIDebug.println("MicInicioCargaBase: processa(): arquivo eh null");

                    ExcecaoArquivoNaoExiste e = new ExcecaoArquivoNaoExiste();
                    e.appendComplemento(componente.getEstadoMacroOperacao().getChaveString());
                    e.appendDetalhe(this.getClass().getName());
                    resultado.incluiExcecao(e);
                    resultado.setUltimaExcecao(e);
                    componente.getProcessadorBase().setResultadoProcessamento(resultado);
                    return 1;
                }
                else
                {
                    CSIDebug.println(
                            "MicInicioCargaBaseComponente: processa(): arquivo nao eh null");

                    CSIDebug.println(
                            "MicInicioCargaBaseComponente: processa(): caminho origem  -> "+arq.getCaminhoOrigem());
                    CSIDebug.println(
                            "MicInicioCargaBaseComponente: processa(): caminho destino -> "+arq.getCaminhoDestino());
                    CSIDebug.println(
                            "MicInicioCargaBaseComponente: processa(): nome arquivo -> -> "+arq.getNomeArquivo());
                //   	Se forem válidos setar diretorio e nome
                cmos.setDiretorioTarget(arq.getCaminhoOrigem() );
                cmos.setNomeTarget(arq.getNomeArquivo() );
                CSIDebug.println(
                    "MicInicioCargaBaseComponente: processa(): diretorio target -> "+cmos.getDiretorioTarget());
                CSIDebug.println(
                    "MicInicioCargaBaseComponente: processa(): nome target -> "+cmos.getNomeTarget());
                    return 0;
                }
            }
            catch (ExcecaoNaoLocal e)
            {
                e.appendComplemento(componente.getEstadoMacroOperacao().getChaveString());
                e.appendDetalhe(this.getClass().getName());
                resultado.incluiExcecao(e);
                resultado.setUltimaExcecao(e);
                componente.getProcessadorBase().setResultadoProcessamento(resultado);
                // 2 is returned only for an ExcecaoNaoLocal from the CMOS calls.
                return 2;
            }
        }
        else
        {
            // A bank that is not local returns 1 with no error recorded.
            return 1;
        }
    }
}
