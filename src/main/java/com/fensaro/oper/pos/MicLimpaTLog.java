/*
 * Cleans up files and, on request, the transaction database. It first casts CMOS (failure returns
 * 2) and deletes the file at PATH_BANCO_CARTOES_PRE. If CMOS asks for a log wipe, it shuts down,
 * erases and reopens the transaction database, then clears that request. When CMOS holds no
 * InfoBase, it deletes every .zip file in the configured bases directory. Database and flag
 * failures return 2; problems in either file cleanup are only logged and end with 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.base.InfoBase;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.FiltroExtensaoArquivo;

import java.io.File;
import java.util.Enumeration;

public class MicLimpaTLog extends MicroOperacao {


    public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao)  {
    	
    	CADBancoTransacoes cadBanco = null;
        GerenciadorCMOS cmos = null;
        try {
        	CSIDebug.println("MicLimpaTlog :: processa() :: Vou instanciar um objeto CMOS");
            // Only a ClassCastException is handled here. It is reported with "ERRO18" and ends
            // processing before any file is touched.
            cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
            CSIDebug.println("MicLimpaTlog :: processa() :: Consegui instanciar o objeto CMOS");
        } catch (ClassCastException e) {
        	CSIDebug.println("MicLimpaTlog :: processa() :: Deu erro tentando carregar o objeto cmos. Erro :: " + e.getMessage());
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "Cast inválido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() },
                    this.getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        
        // A failure to delete this file is only logged and does not stop the log wipe or the
        // base-file check.
        try {
        	
        	CSIDebug.println("MicLimpaTlog :: processa() :: Vou deletar o aquivo com cartoes presentes");
        	File arq = new File(ParametrosGeraisPDV.getDescricao("PATH_BANCO_CARTOES_PRE"));
        	if(arq.exists()){
        		arq.delete();
        		CSIDebug.println("MicLimpaTlog :: processa() :: Arquivo "+ arq.getName()+" foi deletado");
        	}
        } catch(Exception e){
        	CSIDebug.println("MicLimpaTlog :: processa() :: Exception :: "+ e);
        }
        
        // The wipe only runs when the flag in CMOS is set, and the flag is cleared only after the
        // wipe succeeds.
        if (cmos.getFlagLimpaTlog()) {
        	CSIDebug.println("MicLimpaTlog :: processa() :: Vou limpar o log de transacoes...",3);
            try {
                // The order is shutdown, then apagaBase, then reopen. An ExcecaoLocal from any of
                // them returns 2 with the flag still set, and the database may be left closed or
                // erased.
                cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
                cadBanco.shutdown();
                cadBanco.apagaBase();
                cadBanco.reopen();
            } catch (ExcecaoLocal e) {
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                        "Erro no acesso ao banco de transações",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() },
                        this.getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO13");
                return 2;
            }
            
            try {
                // Cleared only after reopen succeeded. A CMOS failure here returns 2 even though
                // the database was already wiped.
                cmos.setFlagLimpaTlog(false);
            } catch (ExcecaoNaoLocal e) {
	            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
	                    "Erro ocorrido na CMOS",
	                    e,
	                    componente.getEstadoMacroOperacao(),
	                    new String[] { this.getClass().getName() },
	                    this.getNumeroTransacao(componente),
	                    componente.getConfiguracao().getNumeroComponente(),
	                    componente.getConfiguracao().getCodigoLoja());
	            componente.trataExcecaoMic(transacaoErro, "ERRO18");
	            return 2;
	        }
        }
        
        
        
        // Any exception in this block is logged and turns into 0. The finally block logs the end
        // message on every path out of it.
        try{
        	CSIDebug.println("MicLimpaTlog :: processa() :: Vou verificar a existência de arquivos de carga que base que por ventura não estejam na CMOS ");
        	CSIDebug.println("MicLimpaTlog :: processa() :: Vou pegar o InfoBase da CMOS ");
        	InfoBase infoBase = cmos.getInfoBase();
        	CSIDebug.println("MicLimpaTlog :: processa() :: Peguei  o InfoBase da CMOS ");
        	CSIDebug.println("MicLimpaTlog :: processa() :: Vou pegar o confComunicacao do compomente ==>> ConfComunicacao conf = componente.getConfComunicacao();");
        	ConfComunicacao conf = componente.getConfComunicacao();
            CSIDebug.println("MicLimpaTlog :: processa() :: Consegui pegar o confComunicacao do compomente ==>> ConfComunicacao conf = componente.getConfComunicacao();");
             // Cleanup only runs when CMOS has no InfoBase. In that case every .zip in the
             // directory is deleted, whatever its name.
             if(infoBase == null){
            	 CSIDebug.println("MicLimpaTlog :: processa() :: O InfoBase não foi nulo segue o processo;");
            	// mkdirs ensures the directory exists before listing, so a missing bases directory
            	// gives an empty list rather than a failure.
            	String diretorioBase = ArquivoUtil.preparaDiretorio(conf.getDiretorioBases());
            	File dirBases = new File(diretorioBase);
				dirBases.mkdirs();
				
				CSIDebug.println("** MicLimpaTlog :: processa() :: Verificação dos arquivos de atualização antigos em :\n" +
		                " diretorioBase         = "+ diretorioBase);
				
				CSIVector vector = ArquivoUtil.getVectorArquivosPorFiltro(diretorioBase, new FiltroExtensaoArquivo(".zip"));
				CSIDebug.println("MicLimpaTlog :: processa() :: O metodo ArquivoUtil.getVectorArquivosPorFiltro retornou um total de"+
						":: "+vector.size() + " Sem referência na CMOS !");
				if(vector.size() > 0){
					Enumeration eArqsInfobase = vector.elements();
					while(eArqsInfobase.hasMoreElements()){
						String caminhoArquivoFisico = eArqsInfobase.nextElement().toString();
						CSIDebug.println("MicLimpaTlog :: processa() :: O Arquivo fisico= " + caminhoArquivoFisico +
								"Não existe no infobase. Vou tentar deletar do disco");
						// Each element's toString is used as the path to delete.
						ArquivoUtil.deleteArquivo(caminhoArquivoFisico);
						CSIDebug.println("MicLimpaTlog :: processa() :: O Arquivo fisico= " 
								+ caminhoArquivoFisico + "Foi deletado do disco");
					}
				}
             }
             CSIDebug.println("MicLimpaTlog :: processa() :: Fim do processo de limpeza das bases;");
        } catch(Exception ex){
        	CSIDebug.println("MicLimpaTlog :: processa() :: Ocorreu um erro :" + ex.toString());
        	return 0;
        }  finally {
        	CSIDebug.println("MicLimpaTlog :: processa() :: Terminou o processo de verificação de arquivos de base sem referência no infoBase da CMOS");
        }

        return 0;
    }
}
