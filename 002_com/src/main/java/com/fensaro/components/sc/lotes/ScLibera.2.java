package com.fensaro.components.sc.lotes;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.mensagens.cargaDeBase.MensagemSolicitacaoCargaDeBase;
import com.fensaro.info.mensagens.lote.MensagemProcessamentoLote;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ExcecaoMapeamentoBancos;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.ftp.IntMonitorDownloadFtp;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoGerenciadorEntradas;
import com.fensaro.services.gerenciadorEntradasSC.IntGerenciadorEntradasSC;
import com.fensaro.services.manutencaoDados.ResultadoProcessamento;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoEntradasInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

public class ScLibera implements IntMonitorDownloadFtp
{
    private IntGerenciadorEntradasSC gerenciadorEntradas;

    /**
     * Records the batch as released for the logical bank and the day selected by hoje.
     * Synchronized with the other release methods so mappings and the counter file are not changed
     * concurrently.
     */
    public synchronized void incluiLoteLiberado(int banco, boolean hoje) throws ExcecaoErroCAD, ExcecaoNaoLocal
	{
		String nomeBanco="";
		//Insere o mapeamento no controladorLote setando o estado para LIBERADO
		int ulg = -1;
		try {
			nomeBanco = IntConstantesLote.getCodigoToNomeBancoLogico(banco);
			// getULG returns a long; the cast keeps only the int range stored in the mapping.
			ulg = (int) getULG(hoje);
			getControladorNumeroLote().loteLiberado(getData(hoje), nomeBanco, ulg);
		}
		catch(ExcecaoObjetoJaExistente e)
		{
			// ulg is still -1 in the message when the failure happened before getULG returned.
			throw new ExcecaoNaoLocal(e,"LT05",nomeBanco,"Não foi possível inserir mapeamento com data("+getData(hoje)+") com ULG("+ulg+" para banco("+banco+")");
		}
		catch (ExcecaoMapeamentoBancos e)
		{
			throw new ExcecaoNaoLocal(e,"LT05",nomeBanco,"Não foi possível inserir mapeamento com data("+getData(hoje)+") com ULG("+ulg+" para banco("+banco+")");
		}
	}
   
    /**
     * Builds one report entry per result that carries an exception; null input or results without
     * errors yield an empty set, never null.
     */
    public ConjuntoInformeExcecao montaConjuntoInformeExcecao(ResultadoProcessamento[] resultadoProc)
    {
        ConjuntoInformeExcecao conjInforme = new ConjuntoInformeExcecao();
       
	if(resultadoProc!=null)
	{
            for(int i=0;i<resultadoProc.length;i++)
            {
                    // Assumes every array element is non-null; a null element throws
                    // NullPointerException.
                    if(resultadoProc[i].getExcecaoGerada()!=null)
                    {
                            InformeExcecao informeExcecao = new InformeExcecao(resultadoProc[i].getExcecaoGerada().getMessage(),
                                    resultadoProc[i].getExcecaoGerada().getCodigo(),resultadoProc[i].getExcecaoGerada().getInformacoesDetalhe(),
                                    new Hora());
                            conjInforme.inclui(informeExcecao);
                    }	
            }
	}
        return conjInforme;
    }
       
    /**
     * Trata notificações de base ou lote aos componentes do banco de acordo com o número de entradas.
     * Só gera a mensagem de base se o numero de entradas for maior ou igual ao valor definido por parametro.
     * Gera mensagem de Lote com o ULG informado nos parametros.
     * @param banco
     * @param hoje
     * @param numEntradas
     * @param ulg
     */
    public synchronized void notificaComponentes(int banco, boolean hoje, int numEntradas, long ulg, String idLote, String numeroComponente) throws ExcecaoErroCAD, ExcecaoNaoLocal
    {
        logger("notificaComponentes() -> INICIO");
        Enumeration componentes;
        //Array de hosts do tipo Base de dados
        Vector hostsBase = new Vector();
        //Array de hosts do tipo Lotes
        Vector hostsLotes = new Vector();
        // cria InfoLote que representa os componentes notificados
        InfoLote infolote = null;
        InfoLote arrayInfolote[];
        try
        {
            infolote = getInfoLote(getData(hoje), idLote, ulg, banco);
            arrayInfolote = new InfoLote[]{infolote};
        }
        catch(ExcecaoParametroInvalido e)
        {
            throw new ExcecaoNaoLocal(e, "LT02", "","Não foi possível gerar o infoLote do banco:"+banco+" para "+(hoje?"Hoje":"Amanhã"));
        }
        if (numeroComponente!=null)
        {
            Vector componente =  new Vector();
            try
            {
                // Any lookup failure is only printed, leaving the enumeration empty, so nothing is
                // sent and the method ends normally.
                ConfComponente confComponente = getManutencaoComponentes().buscaComponente( new ChaveString(numeroComponente));
                componente.add(confComponente);
            }
            catch(Exception e)
            {
                CSIDebug.println("notificaComponentes() -> Erro localizando confComponente para componente "+numeroComponente);
            }
            componentes = componente.elements();
        }
        else
        {    
            componentes = buscaTodosComponentes();
        }    
        // Percorrendo todos os componentes para alocar o seu host no vetor de hosts que irão receber a mensagem
        boolean notificaComponente = true;
        boolean liberaBase = false;
        String nomeArquivo = "controleCargaBase.txt";
        logger("notificaComponentes() -> arquivo controleCargaBase.txt existe???--> "+new File(nomeArquivo).exists());
        logger("notificaComponentes() -> arquivo controleCargaBase.txt existe???--> "+new File(nomeArquivo).getAbsolutePath());
        logger("notificaComponentes() -> arquivo controleCargaBase.txt existe???--> "+new File(nomeArquivo).getPath());
        // The counter file is resolved against the working directory, so a different start
        // directory makes it invisible and every call takes the normal path.
        if (new File(nomeArquivo).exists())
        {
            try
            {
                // Set before the file is read, so while the file exists no component ever goes to
                // the batch branch, whatever the count or the number of entries.
                liberaBase = true;
                BufferedReader arq = new BufferedReader(new FileReader(new File(nomeArquivo)));
                String linha = arq.readLine();
                arq.close();
                logger("notificaComponentes() -> quantidade de lotes para serem processados--> "+linha);
                // A missing first line or non-numeric text throws here; the catch below then
                // leaves liberaBase true and notificaComponente true, so the failure falls through
                // to a base load.
                int qtdLotes = Integer.parseInt(linha);
                // Each release counts down one pending batch. With 3 stored, the file becomes 2
                // and this call notifies no base component; only the call that reads 1 or less
                // deletes the file and lets base hosts be collected.
                if (qtdLotes > 1)
                {
                    //existem mais de um lote para ser processado
                    //vou decrementar a quantidade de lotes e gravar no arquivo                    
                    logger("notificaComponentes() -> vai decrementar a quantidade de lotes. O novo valor é--> "+(qtdLotes-1));
                    PrintWriter printWriter = new PrintWriter (new FileOutputStream (nomeArquivo));
                    printWriter.print(qtdLotes-1);
                    printWriter.flush();
                    printWriter.close ();
                    notificaComponente = false;	
                }
                else
                {
                    logger("notificaComponentes() -> vou apagar o arquivo");
                    //chegou no ultimo lote... Vou apagar o arquivo e fazer a carga de base.
                    boolean apagouArquivo = new File(nomeArquivo).delete();                    
                    logger("notificaComponentes() -> apagou o arquivo???? --> "+apagouArquivo);
                    logger("notificaComponentes() -> vou chamar a carga de base...");
                    notificaComponente = true;
                    liberaBase = true;
                }
            }
            catch(Exception e1)
            {
                logger(e1);
                notificaComponente = true;//se aconteceu erro eu passo para carga de base                
            }
    }
    while(componentes.hasMoreElements())
    {
        ConfComponente comp =
                (ConfComponente) componentes.nextElement();
        try
        {

            logger("notificaComponentes() -> numEntradas "+numEntradas);
            logger("notificaComponentes() -> numEntradas < getParametros().getNumEntradasCargaBase() "+(numEntradas < getParametros().getNumEntradasCargaBase()));
            logger("notificaComponentes() -> liberaBase "+liberaBase);
            // A component goes to the batch branch only when it accepts base messages, entries are
            // below the base-load threshold and no counter file was found. The same permission
            // check is repeated below, so components that fail it always end in the EMLIBERACAO
            // branch.
            if(
                verificaPermissaoEnvioMensagemBase(comp)  && //Verifica se o componente tem permissao para receber mensagens de base.
                (numEntradas < getParametros().getNumEntradasCargaBase()) &&//se o número de entradas for menor que o minimo para carga de base
                !liberaBase//libera base foi setado para true pelo arquivo controleCargaBase.txt
                )
            {
		logger("notificaComponentes() -> "+"componente Lote"+comp.getNumeroComponente()+" sera notificado da liberacao do lote da ulg "+idLote);
                logger("notificaComponentes() -> "+"componente Lote"+comp.getNumeroComponente()+" sera notificado da liberacao do lote da ulg "+idLote);
                // adiciona o componente no vetor de hosts a serem notificados do lote
                hostsLotes.add(comp);                
                // The second argument distinguishes batch (1) from base or no delivery (0). The
                // ulg is narrowed to int, so values beyond int range are truncated.
                atualizaLoteBanco((int) ulg,1);
            }
            else if (verificaPermissaoEnvioMensagemBase(comp))
            {
                logger("notificaComponentes() -> "+"Componente base "+comp.getNumeroComponente()+" sera notificado da liberacao de base da ulg "+idLote);
                logger("notificaComponentes() -> "+"Componente base "+comp.getNumeroComponente()+" sera notificado da liberacao de base da ulg "+idLote);
                // False only when the counter file held a value above 1; those components are then
                // skipped and get neither a base message nor a status change in this call.
                if (notificaComponente)//se setado para notificar component de base
                {
                    logger(this.getClass()+"notificandoComponentes() -> "+"base "+ulg);
                    hostsBase.addElement(comp);
                    atualizaLoteBanco((int) ulg,0);
                }
            }
            else
            {
                try
                {   
                    logger("notificaComponentes() -> "+"Componente else"+comp.getNumeroComponente()+" sera colocado no estado EM LIBERACAO ");
                    // A component that does not exist is logged and skipped so the remaining
                    // components are still processed; a bank mapping failure instead aborts the
                    // whole loop.
                    atualizaStatusDoBanco(banco, "EMLIBERACAO", comp);
                }
                catch(ExcecaoObjetoInexistente e)
                {
                    logger("notificaComponentes() -> Componente "+comp.getNumeroComponente()+" nao existe");
                    logger(e);
                }
                atualizaLoteBanco((int) ulg,0);
            }
        }
        catch (ExcecaoParametroInvalido e)
        {
            logger(e);
            throw new ExcecaoNaoLocal(e, "LT03", "","Não foi possível enviar mensagem aos componentes do banco:"+banco+" para "+(hoje?"Hoje":"Amanhã"));
        }
        catch(ExcecaoMapeamentoBancos e)
        {
            logger(e);
            throw new ExcecaoNaoLocal(e, "LT03", "","Não foi possível enviar mensagem aos componentes do banco:"+banco+" para "+(hoje?"Hoje":"Amanhã"));
        }
    }   
    logger("notificaComponentes() -> tamanho do array de hosts"+ hostsLotes.size());
    if(hostsLotes.size() >0)//só gera mensagem de lote se houver hosts de LOTES para serem notificados.
    {
        Vector vetorChavesCompoenentes = new Vector();
        for (int i=0; i<hostsLotes.size(); i++)
        {
            vetorChavesCompoenentes.add(((ConfComponente)hostsLotes.get(i)).getChaveString());
        }
        try
        {
            logger("notificaComponentes() -> liberaBase1"+liberaBase);
            // Always true here, because hostsLotes is filled only when liberaBase is false; the
            // check keeps batch messages from going out during a pending base load.
            if (!liberaBase)
            {    
                for (int i=0; i<hostsLotes.size(); i++)
                {
                    //Se a datamovimento do componente conferir com a data da mensagem, envia a mensagem
                    //Senão, desconsidera envio.
                    ConfComponente componente = ((ConfComponente)hostsLotes.get(i));
                    Data datamov = componente.getStatus().getDataMovimento();      
                    // Components whose movement date does not match today or tomorrow, as chosen
                    // by hoje, are silently left out of the batch message.
                    if(verificaPermisaoEnvioMenssagemLote(datamov,hoje)) //envia a mensagem para o componente
                    {
                        // A new message is built per component, all sharing the same
                        // single-element InfoLote array created at the start.
                        MensagemProcessamentoLote mensagem = new MensagemProcessamentoLote(arrayInfolote);
                        logger("notificaComponentes() -> envia mensagem para o componente");
                        logger("notificaComponentes() -> enviando mensagem de proc. lote para os componentes");
                        enviaMensagem(mensagem,componente);
                        logger("notificaComponentes() -> envio Ok");
                    }
                }
            }    
	}
	catch(ExcecaoParametroInvalido e)
	{
        	throw new ExcecaoNaoLocal(e, "LT03", "","Não foi possível enviar mensagem aos componentes do banco:"+banco+" para "+(hoje?"Hoje":"Amanhã"));
		}
        catch(ExcecaoErroEnvioMensagem e)
        {
            throw new ExcecaoNaoLocal(e, "LT03", "","Não foi possível enviar mensagem aos componentes do banco:"+banco+" para "+(hoje?"Hoje":"Amanhã"));
        }
    }
    logger("notificaComponentes() -> tamanho do array de hostsBase"+ hostsBase.size());
    //Se o numero de hosts para base for diferente de 0, e " Libera Base " estiver ligado, entao emite mensagem para hosts de BASE.
    logger("notificaComponentes() -> no. de hosts para a carga de base -> "+hostsBase.size());
    logger("notificaComponentes() -> libera base automaticamente? -> "+getParametros().getLiberaBaseAuto());
    if( hostsBase.size() > 0 )
    {
        // With automatic release off, base loading is left to an operator: components are only
        // marked AGUARDANDOLIBERACAO here.
        if(getParametros().getLiberaBaseAuto())//Se a libera base estiver habilitado, libera as bases
        {
            Vector vetorChavesCompoenetes = new Vector();
            for (int i=0; i<hostsBase.size(); i++)
            {
                vetorChavesCompoenetes.add(((ConfComponente)hostsBase.get(i)).getChaveString());
            }
            logger("notificaComponentes() -> Componentes: ["+vetorChavesCompoenetes+"] serao notificados da liberacao de base");
            liberaBases(banco, hostsBase); 
        }
        else
        {
            logger("notificaComponentes() -> Base de dados nao sera liberada: a liberacao esta manual");
            //A liberação de base é manual. Altera o status do componentes para AGUARDANDO LIBERACAO.
            for(int i=0; i < hostsBase.size(); i++)
            {
                try
                {
                    ConfComponente c = (ConfComponente)hostsBase.get(i);
                    logger("notificaComponentes() -> Mudando o status do componente "+c.getChaveString()+" para AGUARDANDO LIBERACAO");
                    atualizaStatusDoBanco(banco,"AGUARDANDOLIBERACAO",c);
                }
                catch(ExcecaoObjetoInexistente e)
                {
                    logger(e);
                }
                catch(ExcecaoMapeamentoBancos e)
                {
                    throw new ExcecaoNaoLocal(e, "LT03");
                }
            }    
        }    
    }
    else
    {
        // Also reached when the counter file deferred the base load or when no component accepted
        // base messages, not only for low entry counts.
        logger("notificaComponentes() -> Base de dados nao sera liberada: nao ha entradas suficientes");    
    }
    logger("notificaComponentes() -> FIM");
}

    /**
     * Converts the logical bank name to its code and releases the base for the given components;
     * an unknown name becomes ExcecaoNaoLocal.
     */
    public synchronized void liberaBases(String banco, Vector componentes)
            throws
            ExcecaoErroCAD,
            ExcecaoNaoLocal
    {
        int codBanco;
        try
        {
            codBanco = IntConstantesLote.getCodigoBancoLogico(banco);
        }
        catch (ExcecaoMapeamentoBancos e)
        {
            throw new ExcecaoNaoLocal(e);
        }
        liberaBasesComponentes(codBanco, componentes, true);
    }
    
    public void backupBaseDados()
            throws
            ExcecaoBancoEntradasInvalido,
            ExcecaoDAL,
            ExcecaoErroCAD,
            ExcecaoGerenciadorEntradas
    {
        // A separator is appended so the path passed to criaBackupBase always ends in one.
        String dirBackup = getParametros().getDirBackupBaseDados();
        if (!dirBackup.endsWith(File.separator))
        {
            dirBackup += File.separator;
        }
        File fDirBackup = new File(dirBackup);
        // A plain file with the backup directory's name is removed so the directory can be created
        // in its place.
        if (fDirBackup.exists() && !fDirBackup.isDirectory())
        {
            fDirBackup.delete();
        }
        // Fails with DAL22 only when the directory is still missing and could not be created.
        if (!fDirBackup.exists() && !fDirBackup.mkdirs())
        {
            throw new ExcecaoErroCAD(new ExcecaoLocal("DAL22"));
        }
        gerenciadorEntradas.criaBackupBase(null, dirBackup);
    }

    private ConfComponente buscaComponente(Host host)
            throws ExcecaoObjetoInexistente
    {
        return getManutencaoComponentes().buscaComponentePorHost(host);
    }

    /**
     * Releases the requested base only for the component whose host sent the request; an unknown
     * host becomes ExcecaoNaoLocal and nothing is released.
     */
    public void trataMensagemSolicitacaoCargaBase(
            MensagemSolicitacaoCargaDeBase mensagem,
            Host origem)
            throws
            ExcecaoErroCAD,
            ExcecaoNaoLocal
    {
        logger("trataMensagemSolicitacaoCargaBase() -> INICIO");
        logger("trataMensagemSolicitacaoCargaBase() -> tratando solicitacao de carga de base do host ["+origem.getEndereco()+"]");
        try {
            String banco = mensagem.getNomeBase();
            logger("trataMensagemSolicitacaoCargaBase() -> vou buscar componente na CACHE pelo host: ["+origem.getEndereco()+"]");
            ConfComponente componente = getManutencaoComponentes().buscaComponentePorHost(origem);
            logger("trataMensagemSolicitacaoCargaBase() -> componente encontrado: ["+componente.getChaveString()+"]");
            Vector vetorComponentes = new Vector(1);
            vetorComponentes.add(componente);
            logger("trataMensagemSolicitacaoCargaBase() -> vou liberar base "+ banco+" para o componente "+componente.getChaveString());
            logger("trataMensagemSolicitacaoCargaBase() -> liberando base ["+banco+"] para o componente ["+componente.getChaveString()+"]");
            liberaBases(banco,vetorComponentes);
            logger("trataMensagemSolicitacaoCargaBase() -> base ["+banco+"] liberada com sucesso para o componente ["+componente.getChaveString()+"]");
            logger("trataMensagemSolicitacaoCargaBase() -> liberacao de base OK");
        }
        catch(ExcecaoObjetoInexistente e)
        {
            logger("trataMensagemSolicitacaoCargaBase() -> ERRO - componente com host [" + origem.getEndereco() + "] nao encontrado");
            logger(e);
            throw new ExcecaoNaoLocal(e);
        }
        logger("trataMensagemSolicitacaoCargaBase() -> FIM");
    }
}
