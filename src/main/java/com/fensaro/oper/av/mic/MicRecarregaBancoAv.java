/*
 * Reloads one of the component databases (ids 100, 101 or 102) from a ZIP archive placed in the
 * base directory, as one micro-operation step. processa reads the target id from the CMOS and
 * resolves the file name and directories from ConfComunicacao. It then closes the database, unzips
 * into the base directory, copies the unpacked files to dated copies, and swaps them into the
 * database directory by delete-and-rename. On success it reopens the database, removes the ZIP and
 * the dated copies, moves the last processed lot (ULA) forward if the new one is higher, and
 * records a TransCargaBase. Failure paths log through gravaErro and mostly return 1.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.comunicacao.TransCargaBase;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoArquivoNaoExiste;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.IOException;

/**
 * processa returns 0 on success, 2 on success for database 101, and 1 for a handled failure; a
 * failure while creating the load transaction is rethrown instead.
 */
public class MicRecarregaBancoAv extends MicroOperacao {
    /** Variáveis de extensão de arquivos. */
    private static final String ODB = ".odb";
    /**
     * Each database is three files sharing one base name, with these extensions plus ODB; copy,
     * move, restore and delete all handle the three together.
     */
    private static final String ODF = ".odf";
    private static final String ODT = ".odt";
    /**
     * The archive is looked up in the base directory as nomeBanco + ZIP.
     */
    private static final String ZIP = ".zip";
    /**
     * Abre no cadastro do componente o banco do id passado como parametro.
     */
    private final void abreBanco(int banco, ConcentradorCadastrosComponente concentrador) throws ExcecaoNaoLocal {
        // Ids other than 100, 101 and 102 match no case, so nothing is reopened; a fatal CAD error
        // while reopening is wrapped in ExcecaoNaoLocal and propagates out of processa.
        try {
            switch(banco) {
                case 100:
                    concentrador.getCadastroBancoProdutos().reopen();
                    break;
                case 101:
                    concentrador.getCadastroBancoConfComponente().reopen();
                    break;
                case 102:
                    concentrador.getCadastroBancoInformacoesCredito().reopen();
                    break;
            }//fim do switch
        } catch (ExcecaoCADFatal e1) {
            throw new ExcecaoNaoLocal(e1);
        }
    }
    /**
     * Apaga os arquivos de backup do banco do nome e data ambos passados como
     * parametros.
     */
    private final void apagaBackup(String nomeArq, String data) {
        // Delete results are ignored, so missing files are skipped silently. For example, nomeArq
        // "dir/prod" with data D gives "dir/prodD.odb", the same names backupBanco writes.
        File file = new File(nomeArq + data + ODB);
        file.delete();
        file = new File(nomeArq + data + ODF);
        file.delete();
        file = new File(nomeArq + data + ODT);
        file.delete();
    }
    /**
     * Apaga o arquivo ZIP do path e nome recebidos como parametro.
     */
    private final void apagaZip(String path, String nomeZip) {
        // Plain concatenation, so path must already end with a separator for the name to land
        // inside it; the delete result is ignored.
        File file1 = new File(path + nomeZip);
        file1.delete();
    }
    /**
     * Atualiza a ULA no componente a partir do lote do banco recarregado.
     */
    private final void atualizaULAComponente(int banco, Componente componente, ConcentradorCadastrosComponente concentrador) {
        // For ids outside the switch ula stays 0, so the update below then happens only if the
        // stored lot is below zero.
        int ula = 0;
        switch(banco) {
            case 100:
                try {
                    // Reads the lot info inside a short transaction, and the break inside the try
                    // leaves the switch only on success. On ExcecaoCAD it rolls back, ignoring
                    // rollback errors, logs the error and returns without touching the ULA.
                    concentrador.getCadastroBancoProdutos().beginTransaction(6);
                    ula = concentrador.getCadastroBancoProdutos().getInfoLote().getULA();
                    concentrador.getCadastroBancoProdutos().commitTransaction();
                    break;
                } catch (ExcecaoCAD e) {
                    try {
                        concentrador.getCadastroBancoProdutos().rollbackTransaction();
                    } catch (Exception e1) {
                    }
                    gravaErro(componente, banco, e);
               return;
            }//fim do catch
            // Same read-and-commit pattern as case 100, with the same early return on failure.
            case 101:
                try {
                    concentrador.getCadastroBancoProdutos().beginTransaction(6);
                    ula = concentrador.getCadastroBancoProdutos().getInfoLote().getULA();
                    concentrador.getCadastroBancoProdutos().commitTransaction();
                    break;
                } catch (ExcecaoCAD e) {
                    try {
                        concentrador.getCadastroBancoProdutos().rollbackTransaction();
                    } catch (Exception e1) {
                    }
                    gravaErro(componente, banco, e);
                    return;
                }//fim do catch
            case 102:
                try {
                    concentrador.getCadastroBancoProdutos().beginTransaction(6);
                    ula = concentrador.getCadastroBancoProdutos().getInfoLote().getULA();
                    concentrador.getCadastroBancoProdutos().commitTransaction();
                    break;
                } catch (ExcecaoCAD e) {
                    try {
                        concentrador.getCadastroBancoProdutos().rollbackTransaction();
                    } catch (Exception e1) {
                    }
                    gravaErro(componente, banco, e);
                    return;
                }//fim do catch
        }//fim do switch
        // Atualizar o ULA se necessário
        if (ula > componente.getStatus().getUltimoLoteProcessado()) {
            try {
                concentrador.getCadastroBancoConfComponente().beginTransaction(7);
                // The persisted Status is fetched by configuration key and committed before the
                // in-memory CMOS status is touched, so a failed commit leaves the CMOS value
                // unchanged.
                Status s = (concentrador.getCadastroComponentes().busca((ChaveString) componente.getConfiguracao().getChave())).getStatus();
                s.setDataHoraUltimoLoteProcessado(componente.getDataMovimento());
                s.setUltimoLoteProcessado(ula);
                concentrador.getCadastroBancoConfComponente().commitTransaction(5);
                // Ajusta o ULA na CMOS também...
                componente.getStatus().setDataHoraUltimoLoteProcessado(componente.getDataMovimento());
                componente.getStatus().setUltimoLoteProcessado(ula);
            } catch (ExcecaoP2k e) {
                try {
                    concentrador.getCadastroBancoConfComponente().rollbackTransaction();
                } catch (ExcecaoCAD cad) {
                }
                gravaErro(componente, banco, e);
            }
        }//fim do if
    }
    /**
     * Faz o backup dos arquivos do banco para a pasta recebida como parametro.
     */
    private final void backupBanco(String pathOrigem, String pathDestino, String nomeArq, String data)
            throws ExcecaoNaoLocal {
        // Destination names append data after the base name: nomeArq "prod" with data D gives
        // pathDestino + "prodD.odb", and likewise for ODF and ODT.
        String nomeArquivoOrigem = pathOrigem + nomeArq;
        String nomeArquivoDestino = pathDestino + nomeArq + data;
        try {
            // Copying stops at the first IOException and files already copied stay; the wrapped
            // error reaches processa's ExcecaoNaoLocal handler, which reopens the database.
            ArquivoUtil.copiaArquivo(nomeArquivoOrigem + ODB, nomeArquivoDestino + ODB);
            ArquivoUtil.copiaArquivo(nomeArquivoOrigem + ODF, nomeArquivoDestino + ODF);
            ArquivoUtil.copiaArquivo(nomeArquivoOrigem + ODT, nomeArquivoDestino + ODT);
        } catch (IOException e) {
            throw new ExcecaoNaoLocal(new ExcecaoLocal("", e));
        }
    }
    /**
     * Descompacta o arquivo ZIP pego no path de origem recebido no diretório
     * informado por path.
     */
    private final VetorString descompactaBanco(String pathZIP, String nomeZIP, String pathDestino)
            throws ExcecaoNaoLocal {
        VetorString vetor = null;
        try {
            // Points the facade's compression format at the archive and the target directory, then
            // unpacks; processa discards the returned list of names.
            FormatoCompressao formato = FachadaCompressao.getFormatoCompressao();
            formato.setNomeArquivo(pathZIP + nomeZIP);
            formato.setDiretorioDescompactacao(pathDestino);
            vetor = formato.descompacta();
        } catch (ExcecaoLocal el) {
            throw new ExcecaoNaoLocal(el);
        }
        return vetor;
    }
    /**
     * Finaliza o banco do cadastro do componente com o id passado como
     * parâmetro.
     */
    private final void fechaBanco(int banco, ConcentradorCadastrosComponente concentrador) throws ExcecaoCADFatal {
        // Unknown ids close nothing; ExcecaoCADFatal propagates so processa can log it and return
        // 1 before touching any file.
        switch(banco) {
            case 100:
                concentrador.getCadastroBancoProdutos().shutdown();
                break;
            case 101:
                concentrador.getCadastroBancoConfComponente().shutdown();
                break;
            case 102:
                concentrador.getCadastroBancoInformacoesCredito().shutdown();
                break;
        }
    }
    /**
     * Grava no banco de transações todos os erros ocorridos na microoperacao.
     */
    private void gravaErro(Componente componente, int banco, ExcecaoP2k e) {
        TransCargaBase trans;
        // Grava no banco de transações as exceções encontradas...
        try {
            // Uses its own transaction on the transactions database, apart from any transaction
            // the caller has open.
            componente.getConcentradorCadastros().getCadastroBancoTransacoes().beginTransaction(7);
            // The transaction number is the store-scoped identifier parsed as an int.
            int idTrans = Integer.parseInt(componente.getConcentradorCadastros().getCadastroTransacoes().getIdentificadorPorLoja(componente.getConfiguracao().getCodigoLoja()));
            try {
                trans = new TransCargaBase(idTrans, componente.getConfiguracao().getChaveString(), componente.getDataMovimento(), banco, componente.getConfiguracao().getCodigoLoja());
                // The exception's class name, code and detail are attached together with the
                // current Hora.
                trans.incluiInformeExcecoes(new InformeExcecao(e.getClass().getName(), e.getCodigo(), e.getInformacoesDetalhe(), new Hora()));
                componente.getConcentradorCadastros().getCadastroTransacoes().inclui(trans);
            } catch (ExcecaoDataInvalida | ExcecaoStringInvalido | ExcecaoObjetoJaExistente | ExcecaoLojaInvalida local) {
                // ignora
            }
            componente.getConcentradorCadastros().getCadastroBancoTransacoes().commitTransaction();
        } catch (ExcecaoP2k p2k) {
            try{
                componente.getConcentradorCadastros().getCadastroBancoTransacoes().rollbackTransaction();
            } catch (ExcecaoCAD cad){
                //nada a ser feito
            }
        }// fim primeiro catch
    }
    public static void main(String[] args)
    {
        // Runs a standalone delete-then-rename on one file pair, the same sequence moveBanco
        // performs for each extension, and prints both results.
        File fileAnt = new File("C:\\p2k\\sp\\database\\main\\infcredBd.odb");
        File fileDesc = new File("C:\\ftp\\sp\\download\\database\\main\\infcredBd.odb");
        boolean excluiu = fileAnt.delete();
        boolean moveu = fileDesc.renameTo(fileAnt);
	    System.out.println("*** MicRecarregaBanco::excluiu=" + excluiu + " moveu=" + moveu);
    }
    /**
     * Responsável por mover os arquivos do banco descompactados do file system
     * para o diretório pai, renomeando-os no processo.
     */
    private final boolean moveBanco(String pathAntigo, String pathDescompactado, String nome) {
        // pathAntigo is the database directory and pathDescompactado is the base directory where
        // the ZIP was unpacked. For each extension the old file is deleted, then the unpacked file
        // is renamed onto its name.
        String pathAnt = pathAntigo + nome;
        String pathDesc = pathDescompactado + nome;
        boolean tudoCerto = true;
        boolean excluiu, moveu;
        //======================================================================
        File fileAnt = new File(pathAnt + ODB);
        File fileDesc = new File(pathDesc + ODB);
        try
        {
    	// Canonical paths are only logged; an IOException here is ignored and does not affect the
    	// move.
    	CSIDebug.println("*** MicRecarregaBanco::fileAnt=" + fileAnt.getCanonicalPath());
    	CSIDebug.println("*** MicRecarregaBanco::fileDesc=" + fileDesc.getCanonicalPath());
        }
        catch(IOException e)
        {
        }
        // delete returns false when the old file is absent, and that counts as failure even if the
        // rename then succeeds.
        excluiu = fileAnt.delete();
        moveu = fileDesc.renameTo(fileAnt);
    	CSIDebug.println("*** MicRecarregaBanco::excluiu=" + excluiu + " moveu=" + moveu);
        // Both calls have already run, so a failure does not stop the remaining extensions; the
        // result is true only if all six delete and rename calls succeeded.
        tudoCerto = tudoCerto && excluiu && moveu;
        //======================================================================
        fileAnt = new File(pathAnt + ODF);
        fileDesc = new File(pathDesc + ODF);
        try
        {
    	CSIDebug.println("*** MicRecarregaBanco::fileAnt=" + fileAnt.getCanonicalPath());
    	CSIDebug.println("*** MicRecarregaBanco::fileDesc=" + fileDesc.getCanonicalPath());
        }
        catch(IOException e)
        {
        }
        excluiu = fileAnt.delete();
        moveu = fileDesc.renameTo(fileAnt);
    	CSIDebug.println("*** MicRecarregaBanco::excluiu=" + excluiu + " moveu=" + moveu);
        tudoCerto = tudoCerto && excluiu && moveu;
        //======================================================================
        fileAnt = new File(pathAnt + ODT);
        fileDesc = new File(pathDesc + ODT);
        try
        {
    	CSIDebug.println("*** MicRecarregaBanco::fileAnt=" + fileAnt.getCanonicalPath());
    	CSIDebug.println("*** MicRecarregaBanco::fileDesc=" + fileDesc.getCanonicalPath());
        }
        catch(IOException e)
        {
        }
        excluiu = fileAnt.delete();
        moveu = fileDesc.renameTo(fileAnt);
    	CSIDebug.println("*** MicRecarregaBanco::excluiu=" + excluiu + " moveu=" + moveu);
        tudoCerto = tudoCerto && excluiu && moveu;
        System.out.println("*** MicRecarregaBanco::tudoCerto = " + tudoCerto);
        return tudoCerto;
    }
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
            throws ExcecaoNaoLocal {
        // Obtem o CMOS do componente
        GerenciadorCMOSComponente cmos = componente.getPerifericos().getCmos();
        // The CMOS target holds the id of the database to reload; the switches here act on 100,
        // 101 and 102.
        int banco = cmos.getTarget();
        // Obtem os cadastros
        ConcentradorCadastrosComponente concentrador = ((Componente) componente).getConcentradorCadastros();
        // Recupera o assistente de vendas
        AssistenteVendas av = (AssistenteVendas) componente;
        // Obtém a data do movimento
        String data = componente.getDataMovimento().toString();
        // Obtem o nome e o caminho do arquivo do cmos desejado
        String nomeBanco;
        String dirBase;
        String dirBanco;
        //========================================================================
        try {
            // getNomeArquivo and getCaminhoArquivo are static on ConfComunicacao; the instance
            // lookups beside them only fetch the configuration.
            componente.getConfiguracao().getConfComunicacao();
            nomeBanco = ConfComunicacao.getNomeArquivo(banco);
            dirBase = ArquivoUtil.preparaDiretorio(componente.getConfiguracao().getConfComunicacao().getDiretorioBases());
            componente.getConfiguracao().getConfComunicacao();
            dirBanco = ArquivoUtil.preparaDiretorio(ConfComunicacao.getCaminhoArquivo(banco));
        } catch (ExcecaoObjetoInexistente e) {
            gravaErro(componente, banco, e);
            return 1;
        }
        //========================================================================
        // Indica para o CMOS que já leu o ID do banco...
        cmos.setTarget(-1);
        File base;
        // Se não existir o arquivo retornar falha.
        if (dirBase.endsWith(File.separator)) {
            base = new File(dirBase + nomeBanco + ZIP);
        } else {
            base = new File(dirBase + File.separator + nomeBanco + ZIP);
        }
        // This is checked before closing, so a missing archive leaves the open database untouched.
        if (!base.exists()) {
            gravaErro(componente, banco, new ExcecaoArquivoNaoExiste(base.getPath()));
            return 1;
        }//fim do if base exists
        //========================================================================
        try {
            // Fecha o banco para mover os arquivos
            CSIDebug.println("*** MicRecarregaBanco::vou fechar o banco");
            fechaBanco(banco, componente.getConcentradorCadastros());
            CSIDebug.println("*** MicRecarregaBanco::fechei");
        } catch (ExcecaoCADFatal e) {
            CSIDebug.println(e);
            gravaErro(componente, banco, e);
            return 1;
        }//fim do catch
        //========================================================================
        try {
            // Descompacta o arquivo ZIP pego no caminho acima no diretório principal do banco
            CSIDebug.println("*** MicRecarregaBanco::vou descompactar o banco");
            // Unpacks into dirBase itself, beside the ZIP; the live database files are still in
            // dirBanco at this point.
            descompactaBanco(dirBase, nomeBanco + ZIP, dirBase);
	        CSIDebug.println("*** MicRecarregaBanco::descompactei");
            // Faz um backup do arquivo atual do banco
            CSIDebug.println("*** MicRecarregaBanco::backup do banco....");
            // Copies the unpacked files from dirBase into dirBanco with the movement date
            // appended; apagaBackup later removes exactly those names.
            backupBanco(dirBase, dirBanco, nomeBanco, data);
	        CSIDebug.println("*** MicRecarregaBanco::backup OK");
        } catch (ExcecaoNaoLocal e) {
            CSIDebug.println(e);
            // The database is already closed at this point, so it is reopened before the error is
            // logged.
            abreBanco(banco, componente.getConcentradorCadastros());
            gravaErro(componente, banco, e);
            return 1;
        }//fim do catch
        //========================================================================
        // Move os arquivos descompactados do banco do file system para a pasta desejada
        CSIDebug.println("*** MicRecarregaBanco::vou mover o banco");
        if (!moveBanco(dirBanco, dirBase, nomeBanco)) {
            // Moves any files named nomeBanco found in dirBanco back to dirBase, then reopens the
            // database and removes the ZIP and the dated copies before logging
            // ExcecaoArquivoInvalido.
            voltaBackup(dirBase, dirBanco, nomeBanco, data);
            // Reabre o banco atual para utilização
            abreBanco(banco, componente.getConcentradorCadastros());
            // Apaga o ZIP
            apagaZip(dirBase, nomeBanco + ZIP);
            // Apaga o backup feito
            apagaBackup(dirBanco + nomeBanco, data);
            gravaErro(componente, banco, new ExcecaoArquivoInvalido(dirBanco + "," + dirBase + "," + nomeBanco));
            return 1;
        }//fim do if
	    CSIDebug.println("*** MicRecarregaBanco::movi o banco");
        //========================================================================
        // Reabre o banco para utilização
        CSIDebug.println("*** MicRecarregaBanco::vou reabrir o banco");
        // Reopening happens only after all three files are in place.
        abreBanco(banco, concentrador);
	    CSIDebug.println("*** MicRecarregaBanco::abri");
        //========================================================================
        // Apaga o ZIP
        apagaZip(dirBase, nomeBanco + ZIP);
	    CSIDebug.println("*** MicRecarregaBanco::apaguei o zip");
        //========================================================================
        // Apaga o backup feito
        apagaBackup(dirBanco + nomeBanco, data);
	    CSIDebug.println("*** MicRecarregaBanco::apaguei o backup");
        //========================================================================
        // Atualiza o ULA
        atualizaULAComponente(banco, (Componente) componente, concentrador);
	    CSIDebug.println("*** MicRecarregaBanco::atualizei o ula");        
        //========================================================================
        // Cria a transacao de carga de base
        try {
            concentrador.getCadastroBancoTransacoes().beginTransaction(7);
	    CSIDebug.println("*** MicRecarregaBanco::vou criar a transacao de carga de base");
            // The load-base transaction number comes from the same per-store identifier that
            // gravaErro uses.
            Integer numTrans = Integer.valueOf(concentrador.getCadastroTransacoes().getIdentificadorPorLoja(av.getConfiguracao().getCodigoLoja()));
            String loja = ((Componente) componente).getConfiguracao().getCodigoLoja();

            TransCargaBase trans = new TransCargaBase(numTrans.intValue(), componente.getConfiguracao().getChaveString(), componente.getDataMovimento(), banco, loja);
	    CSIDebug.println("*** MicRecarregaBanco::criei transacao de carga de base:" + ((Transacao) trans).getChave());
            concentrador.getCadastroTransacoes().inclui(trans);
	    CSIDebug.println("*** MicRecarregaBanco::inclui a transacao de carga de base");
            // The new transaction key becomes the sales assistant's current transaction before the
            // commit.
            av.setChaveTransacaoAtual((ChaveTransacao) ((Transacao) trans).getChave());
	    CSIDebug.println("*** MicRecarregaBanco::coloquei na cmos a transacao de carga de base:" + (ChaveTransacao) ((Transacao) trans).getChave());
            concentrador.getCadastroBancoTransacoes().commitTransaction();
        } catch (ExcecaoLocal e) {
            CSIDebug.println(e);
            try{
                concentrador.getCadastroBancoTransacoes().rollbackTransaction();
            }catch (Exception e1){}
            gravaErro(componente, banco, e);
            throw new ExcecaoNaoLocal(e);
        }
        // Database 101 yields 2 instead of 0 so the caller can tell it apart; the other ids return
        // 0.
        boolean carregouArquivo = (banco == 101);
        if (carregouArquivo) {
            return 2;
        }
	CSIDebug.println("*** MicRecarregaBanco::vou sair beleza");       
        return 0;
    }
    /**
     * Responsável por voltar o backup original dos arquivos do banco do file
     * system das pastas originais recebidas como parâmetro de path e
     * nomeando-os com o nome passado.
     */
    private final void voltaBackup(String pathOrigem, String pathDestino, String nomeArq, String data) {
        // Called with pathOrigem as dirBase and pathDestino as dirBanco, so each existing dirBanco
        // file named nomeArq is renamed back into dirBase; data is not used and rename results are
        // ignored.
        String nomeArquivoOrigem = pathOrigem + nomeArq;
        String nomeArquivoDestino = pathDestino + nomeArq;
        // ODB
        File arquivoDestino = new File(nomeArquivoDestino + ODB);
        if (arquivoDestino.exists()) {
            File arquivoOrigem = new File(nomeArquivoOrigem + ODB);
            arquivoDestino.renameTo(arquivoOrigem);
        }
        // ODF
        arquivoDestino = new File(nomeArquivoDestino + ODF);
        if (arquivoDestino.exists()) {
            File arquivoOrigem = new File(nomeArquivoOrigem + ODF);
            arquivoDestino.renameTo(arquivoOrigem);
        }
        // ODT
        arquivoDestino = new File(nomeArquivoDestino + ODT);
        if (arquivoDestino.exists()) {
            File arquivoOrigem = new File(nomeArquivoOrigem + ODT);
            arquivoDestino.renameTo(arquivoOrigem);
        }
    }
}//Fim da MicRecarregaBancoAv
