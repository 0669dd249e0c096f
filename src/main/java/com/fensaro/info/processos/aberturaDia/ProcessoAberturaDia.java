package com.fensaro.info.processos.aberturaDia;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.processos.Fluxo;
import com.fensaro.info.processos.Processo;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
 * Processo de Abertura do Dia.
 * 
 */
public class ProcessoAberturaDia extends Processo {

	
	/** Nome do campo contendo informações sobre o SP que suporta o componente. */
	public static final String CAMPO_SP_SUPORTE_COMPONENTE = "spSuporteComponente";
	
	/** Nome do campo data de abertura (campo do processo) */
	public static final String CAMPO_DATA_ABERTURA = "dataAbertura";
	
	/** Nome do campo data de movimento (campo do processo) */
	public static final String CAMPO_DATA_MOVIMENTO = "dataMovimento";
	
	/** Informação de classe registrada no ODI. */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.processos.aberturaDia.ProcessoAberturaDia");
	
	/**
	 * Construtor com parâmetros
	 * 
	 * @param newNomeProcesso Nome do processo
	 * @param newFluxo Fluxo incial
	 * @throws ExcecaoStringInvalido Se o nome recebido está inválido
	 */
	public ProcessoAberturaDia(String newNomeProcesso, Fluxo newFluxo) throws ExcecaoStringInvalido {
		super(newNomeProcesso, newFluxo);
	}
	/**
	 * Construtor com parâmetros
	 * 
	 * @param newNomeProcesso Nome do processo
	 * @param fluxo Fluxo incial
	 * @param newAcessoConcorrente Indica se o processo terá acesso concorrente
	 * @throws ExcecaoStringInvalido Se o nome recebido está inválido
	 */
	public ProcessoAberturaDia(
		String newNomeProcesso,
		Fluxo fluxo,
		boolean newAcessoConcorrente)
		throws ExcecaoStringInvalido {
		super(newNomeProcesso, fluxo, newAcessoConcorrente);
	}
	
	/**
	 * Monta o processo de abertura de dia com seus fluxos e o grava no banco,
	 * substituindo o já existente.
	 */
	public static void insereProcessoBD(){
		// Any exception is only logged, so a failed build or save leaves no error for the caller
		// to see.
		try {
			CSIDebug.println("insereProcessoBD :: Inicia Concentrador");
			ConcentradorCadastrosP2K cadastros = new ConcentradorCadastrosP2K();
			cadastros.setDirRaiz(cadastros.getDirRaiz());
			CSIDebug.println("insereProcesoBD :: Cria Micro de Checagem");
			MicroProcCheckPreCondicoesAD microChecaData = new MicroProcCheckPreCondicoesAD("MicroChecaData");
			CSIDebug.println("insereProcesoBD :: Cria MicroLiberaLotesPendentesHoje");
			// This micro is created but not referenced afterwards; the batch-release flows take
			// the "LIBERACAO_LOTES" name instead.
			new MicroLiberaLotesPendentesHoje("MicroLiberaLotesPendentesHoje");
			CSIDebug.println("insereProcesoBD :: Cria MicroRealizaBackupDasBases");
			MicroRealizaBackupDasBases microRealizaBackupDasBases = new MicroRealizaBackupDasBases("MicroRealizaBackupDasBases");
			CSIDebug.println("insereProcesoBD :: Cria MicroZeraUlg");
			MicroZeraUlg microZeraUlg = new MicroZeraUlg("MicroZeraUlg");
			CSIDebug.println("insereProcesoBD :: Cria Micro de atualizacao de data");
			MicroProcAtualizaDataMovSP microAtualizaData = new MicroProcAtualizaDataMovSP("MicroAtualizaData");
			CSIDebug.println("insereProcesoBD :: Cria Micro de Finalizacao da Abertura de Dia");
			MicroProcFinalizaAberturaDia microFinalizaAbertura = new MicroProcFinalizaAberturaDia("MicroFinalizaAberturaDia");
			CSIDebug.println("insereProcesoBD :: Cria Fluxo de Finalizacao da Abertura de Dia");
			// The flows are built from last to first because each constructor takes its successor.
			// The execution order is: check, release batches, backup, zero the ULG, update the
			// movement date, release batches again, then finalize. The finalize flow is last
			// because its successor is null.
			FluxoMicroFinalizaAberturaDia fluxoFinalizacao = new FluxoMicroFinalizaAberturaDia("FluxoFinalizacao", microFinalizaAbertura, null);
			CSIDebug.println("insereProcesoBD :: Cria Fluxo de FluxoLiberaLote");
			FluxoLiberaLote fluxoLiberaLote2 = new FluxoLiberaLote("FluxoLiberaLote2", "LIBERACAO_LOTES", fluxoFinalizacao);
			CSIDebug.println("insereProcesoBD :: Cria Fluxo de Atualizacao");
			FluxoMicroAtualizaDataMovimentoSP fluxoAtualizacao = new FluxoMicroAtualizaDataMovimentoSP("FluxoAtualizacao", microAtualizaData, fluxoLiberaLote2);
			CSIDebug.println("insereProcesoBD :: Cria Fluxo de FluxoZeraUlg");
			FluxoZeraUlg fluxoZeraUlg = new FluxoZeraUlg("FluxoZeraUlg", microZeraUlg, fluxoAtualizacao);
			CSIDebug.println("insereProcesoBD :: Cria Fluxo de FluxoZeraUlg");
			FluxoRealizaBackup fluxoRealizaBackup = new FluxoRealizaBackup("FluxoRealizaBackup", microRealizaBackupDasBases, fluxoZeraUlg);
			CSIDebug.println("insereProcesoBD :: Cria Fluxo de FluxoLiberaLote");
			FluxoLiberaLote fluxoLiberaLote1 = new FluxoLiberaLote("FluxoLiberaLote1", "LIBERACAO_LOTES", fluxoRealizaBackup);
			CSIDebug.println("insereProcesoBD :: Cria Fluxo de Checagem");
			FluxoMicroCheckAberturaDia fluxoChecagem = new FluxoMicroCheckAberturaDia("FluxoAbertura", microChecaData, fluxoLiberaLote1);
			CSIDebug.println("insereProcesoBD :: Cria Processo de Abertura");
			ProcessoAberturaDia processoAbertura = new ProcessoAberturaDia("ABERTURA_DIA", fluxoChecagem);
			// The process is marked concurrent before saving, so the stored version carries this
			// setting.
			processoAbertura.setConcorrente(true);
			CSIDebug.println("insereProcesoBD :: Coloca Processo no Banco");
			CadastroEventos eventos = cadastros.getCadastroEventos();
			// Include and, on conflict, delete-then-include run inside one operations transaction,
			// so an existing "ABERTURA_DIA" process is replaced rather than duplicated.
			cadastros.getCadastroBancoOperacoes().beginTransaction(7);
			try{
				eventos.inclui(processoAbertura);
			}catch(ExcecaoObjetoJaExistente e){
				eventos.exclui((ChaveString) processoAbertura.getChave());
				eventos.inclui(processoAbertura);
			}	
			cadastros.getCadastroBancoOperacoes().commitTransaction();
			CSIDebug.println("insereProcesoBD :: Coloca Processo no Banco OK");
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		
	}
	/**
	 * Running the class stand-alone rebuilds and stores the process definition.
	 */
	public static void main(String[] args) {
		insereProcessoBD();
	}
	public void initializeContents(GenericObject object)
	{
		super.initializeContents(object);
	}
	public void flushContents(GenericObject object)
	{
		super.flushContents(object);
	}
	public void clearContents() {

		super.clearContents();
	}
	public ProcessoAberturaDia(ClassInfo object) {
		super(object);
	}

}
