package com.fensaro.services.dal.util;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.OperacaoEPParado;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 *  Operacao INICIALIZADOR_&lt;nome da base&gt;: inicializa as bases de dados
 *  das lojas, renomeando os arquivos atuais para backup.
 */
public class BaseInitializer extends OperacaoEPParado {
    
    private String nomeBase;
    
    /**
	 * Lista de lojas default, caso o ep esteja inacessivel e nao possa obter uma
	 * relacao confiavel de lojas.
	 */
	private static final Vector LISTA_LOJAS_DEF = new Vector();

    /**
	 * Nome do diretorio onde estao os dados do Ep.
	 */ 
    private static final String NOME_DIR_EP = "sp";

	/**
	 * Nome do diretorio dos dados comerciais do Ep.
	 */
	private static final String NOME_DIR_DADOS_EP = "database";
    /**
	 * Nome do diretorio dos dados comerciais do Ep.
	 */
	private static final String NOME_DIR_DADOS_MAIN = "main";

	/**
	 * Extensao dos arquivos de backup.
	 */
	private static final String EXT_ARQ_BACKUP = ".bkp";

    private static final String[] EXT_ARQ_BASES = {".odb",".odt",".odf"};
    /**
	 * Separador de arquivos.
	 */ 
	private static final String FILE_SEPARATOR = System.getProperty("file.separator");
  
	static {
		// Fallback store list. It is used only when reading the stores throws something other than
		// ExcecaoObjetoInexistente.
		LISTA_LOJAS_DEF.addElement("0002");
	}
    
	/**
	 * Construtor.
	 * @param nomePropTempoSleep Nome da propriedade que contem o intervalo de
	 * tempo entre as execucoes.
	 * @param nomeArq Nome da base a ser inicializada.
	 * @param nomePropHoraInic Nome da propriedade que contem a hora de inicio
	 * da operacao.
	 */
	public BaseInitializer(String nomePropTempoSleep, String nomeArq, String nomePropHoraInic) {
		super(nomePropTempoSleep, nomePropHoraInic);

		logExecucao("Inicializador das bases de dados --- V 1.0");
        logExecucao("Arquivo a ser inicializado: " + nomeArq);
        nomeBase = nomeArq;
	}

    /**
	 * Efetua o delete do arquivo backup se ele existir.
	 * @param nomeBackup Nome do arquivo.
	 * @return Status do delete. 
	 */
	private boolean deleteBackup(String nomeBackup) {
		logExecucao("BaseInitializer : deleteBackup() : Nome Backup = "+nomeBackup);
		boolean res;
		File file = new File(nomeBackup);
		// A missing backup also counts as success. Only a failed delete of an existing file
		// returns false.
		if(file.exists()) {
			res = file.delete();
			logExecucao("BaseInitializer : deleteBackup() : delete OK = "+res);			
		}
		else {
			res = true;
			logExecucao("BaseInitializer : deleteBackup() : arquivo "+nomeBackup+" nao existe, delete OK = "+res);
		}
		return res;
	}

	/**
	 * @see com.fensaro.util.OperacaoEPParado#getIdfOperacao()
	 */
	public String getIdfOperacao() {
		// The operation id includes the base name, so each configured base is a distinct
		// operation.
		return "INICIALIZADOR_"+nomeBase;
	}

	/**
	 * Obtem a relacao de lojas existentes no EP. Se ocorrer erro ao obter a
	 * relacao, a relacao de lojas default sera usada; se nao existirem lojas
	 * cadastradas, a relacao obtida ate entao e retornada.
	 * @return codigos das lojas
	 */
	private Vector getListaLojas() {
		// If the repository reports no stores, this empty vector is returned and the rename loop
		// does nothing.
		Vector listaLojas = new Vector();
		try {
			IntRepositorioLojas repLojas = FabricaDALGeral.getCadastroLojas();
			Collection col = repLojas.busca();
			Iterator it = col.iterator();

			while (it.hasNext()) {
				listaLojas.addElement(((Loja) it.next()).getChaveString());
			}
		} catch (ExcecaoObjetoInexistente e) {
			// O EP nao possui lojas ??
		} catch (Exception e) {
			// Algum erro ??
			listaLojas = LISTA_LOJAS_DEF;
		}

		return listaLojas;
	}

	public String getMsgOperacaoNaoOK() {
		return "Bases não foram inicializadas com sucesso !! ";
	}

	public String getMsgOperacaoOK() {
		return "Bases inicializadas com sucesso !! ";
	}

	/**
	 * @return status da operacao realizada
	 */
	public OperacaoEPParado.StatusExcecaoOperacao realizaOperacaoEP() {
		return renomeiaBasesTransacaoResumo();
	}

    private boolean renameArq(String nomeArq) {
		logExecucao("BaseInitializer : renameArq() : Nome Arquivo = "+nomeArq);
		boolean res;
		File file = new File(nomeArq);
		// A missing base file counts as success, so a store without this base does not fail the
		// operation.
		if(file.exists()) {
			String nomeBackup = nomeArq + EXT_ARQ_BACKUP;
			logExecucao("BaseInitializer : renameArq() : Rename de "+nomeArq+" para "+nomeBackup);
			res = file.renameTo(new File(nomeBackup));
			logExecucao("BaseInitializer : renameArq() : rename OK = "+res);			
		}
		else {
			res = true;
			logExecucao("BaseInitializer : renameArq() : arquivo "+nomeArq+" nao existe, rename OK = "+res);
		}
		return res;
	}

	/**
	 * Renomeia os arquivos da base configurada em todas as lojas existentes no EP.
     * @return status da operacao realizada
	 */
	private OperacaoEPParado.StatusExcecaoOperacao renomeiaBasesTransacaoResumo() {
    	logExecucao("BaseInitializer : realizaOperacaoEP() : ********** DATA / HORA DE REFERENCIA = "+new Data().dataToString()+" "+new Hora()+" **********");

        // Carrega a lista de lojas do EP.
        Vector listaLojas = this.getListaLojas();

        for (int i = 0; i < listaLojas.size(); i++) {
			String codLoja = (String) listaLojas.elementAt(i);
			logExecucao("BaseInitializer : realizaOperacaoEP() : inicializando base "+nomeBase+" da loja "+codLoja);
            // Each store has its own directory, ../sp/database/main/<store code>. The base files
            // are renamed there to name plus ".bkp".
            String dirBase = ".."+FILE_SEPARATOR+NOME_DIR_EP
							+FILE_SEPARATOR+NOME_DIR_DADOS_EP
                            +FILE_SEPARATOR+NOME_DIR_DADOS_MAIN
							+FILE_SEPARATOR+codLoja;
			// Atualiza o nome dos arquivos da base.
			for(int k=0;k<EXT_ARQ_BASES.length;k++) {
                String nomeArqTrans = dirBase + FILE_SEPARATOR + nomeBase+EXT_ARQ_BASES[k];
                String nomeArqTransBkp = nomeArqTrans+EXT_ARQ_BACKUP;
                // The old .bkp is deleted first. File.renameTo behaviour is platform dependent and
                // may fail when the target already exists, so the rename depends on this order.
                if (!deleteBackup(nomeArqTransBkp)) {
                    return new OperacaoEPParado.StatusExcecaoOperacao(1);
                }
                // Any delete or rename failure returns status 1 at once. Stores and extensions
                // handled before it stay renamed.
                if (!renameArq(nomeArqTrans)) {
                    return new OperacaoEPParado.StatusExcecaoOperacao(1);
                }
			}
		}
        return new OperacaoEPParado.StatusExcecaoOperacao(0);
	}
    
}
