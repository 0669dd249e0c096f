/*
 * Holds the runtime parameters of the SC side: the SC, EP and FTP services, ports, server timeout,
 * local and FTP directories, FTP login, movement date, store set, and a registry of component
 * configurations. The package-private constructor passes each value through a private setter. A
 * null service, directory or store set, a negative port or a timeout of zero or less aborts
 * construction with ExcecaoDadoInvalido. setConjuntoLoja must run before setDataMovtoSC, because
 * the date setter pushes the date into each Loja. The component methods synchronize on this
 * instance and act on confsComponentes.
 */
package com.fensaro.components.sc;

import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.ConjuntoLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConjuntoConfComponente;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.io.File;
import java.util.Enumeration;

public class ParametrosSC
{
	/**
	 * Strictly positive once constructed, since setTimeoutServer rejects zero and negative values.
	 */
	private int timeoutServer;

	private Servico servicoSC;
	private Servico servicoEP;
	private int portaComponentes;
	private int portaEP;

	private String dirBaseComponentes;
	private String dirLoteComponentes;

	private Data dataMovtoSC;

	
	private String dirBaseEpSpFtp;
	
	private String dirBase;
	
	private String dirBaseTemp;

	
	/**
	 * Starts empty in the constructor and is only filled through incluiConfComponente or
	 * atualizaConfComponente. deletaComponentes swaps it for a new empty set rather than emptying
	 * it.
	 */
	private ConjuntoConfComponente confsComponentes;
	private String loginFtp;
	private String senhaFtp;
	private String dirLoteSC;
	private int numEntradasCargaBase;
	private Servico servicoFtp;
	private ConjuntoLoja conjLoja;
	private String dirBaseComponentesFtp;
	private String dirLoteComponentesFtp;
	private int diasLimpeza;
	/**
	 * Subdirectory name that setDirBackupBaseDados appends to the backup directory.
	 */
	private static final String DIR_BACKUP_BASE = "basesDiaAnterior";
	/**
	 * Derived from the constructor's dirBackup argument plus DIR_BACKUP_BASE, and always ends with
	 * File.separator; dirBackupTransacoesComponentes keeps the same argument unchanged.
	 */
	private String dirBackupBases;
	private String dirBackupTransacoesComponentes;
	
	private boolean liberaBaseAuto;
	
	
	private boolean geraZipUnico;

	private boolean realizaBackupBases;

	/**
	 * loginFtp, senhaFtp, numEntradasCargaBase, the three flags, dirBase, dirBaseEpSpFtp and
	 * dirBaseTemp are stored without checks and may be null. A null or blank dirBackup is first
	 * stored as is, then rejected by setDirBackupBaseDados.
	 */
	ParametrosSC(Servico servicoSC,Servico servicoEP,Servico servicoFtp,
			int timeoutServer,int portaComponentes,int portaEP,
			String dirBaseComponentes,String dirLoteComponentes,
			String dirLoteSC,ConjuntoLoja conjLoja,Data dataMovtoSC,
			String loginFtp,String senhaFtp,int numEntradasCargaBase,String dirBackup
			,String dirBaseComponentesFtp,String dirLoteComponentesFtp,int diasLimpeza,
			boolean liberaBaseAuto, boolean geraZip
			,boolean realizaBackupBases,String dirBaseEpSpFtp, String dirBase, String dirBaseTemp) throws ExcecaoDadoInvalido {
		setServicoSC(servicoSC);
		setServicoEP(servicoEP);
		setTimeoutServer(timeoutServer);
		setPortaComponentes(portaComponentes);
		setPortaEP(portaEP);
		setLoginFtp(loginFtp);
		setSenhaFtp(senhaFtp);
		setDirBaseComponentes(dirBaseComponentes);
		setDirLoteComponentes(dirLoteComponentes);
		setDirLoteSC(dirLoteSC);
		// Must precede setDataMovtoSC below, which enumerates getConjuntoLoja() and would fail on
		// a null store set.
		setConjuntoLoja(conjLoja);
		setDataMovtoSC(dataMovtoSC);
		setNumEntradasCargaBase(numEntradasCargaBase);
		setServicoFtp(servicoFtp);
		this.confsComponentes = new ConjuntoConfComponente();
		setDirBackupTransacoesComponentes(dirBackup);
		setDirBackupBaseDados(dirBackup);
		setDirBaseComponentesFtp(dirBaseComponentesFtp);
		setDirLoteComponentesFtp(dirLoteComponentesFtp);
		setDiasLimpeza(diasLimpeza);
		setLiberaBaseAuto(liberaBaseAuto);
		setGeraZipUnico(geraZip);
		setRealizaBackupBases(realizaBackupBases);
		setDirBaseSP( dirBase );
		setDirBaseEpSpFtp( dirBaseEpSpFtp );
		setDirBaseTemp( dirBaseTemp );
		// Writes the two flags to standard output on each construction.
		System.out.println("geraZipUnico: " + this.isGeraZipUnico());
		System.out.println("geraBackup: " + this.isRealizaBackupBases());
	}
	public boolean isRealizaBackupBases()
	{
		return realizaBackupBases;
	}
	private void setRealizaBackupBases(boolean realiza)
	{
		this.realizaBackupBases = realiza;
	}

	
	/**
	 * Returns the constructor's dirBase parameter, which is never validated.
	 */
	public String getDirBaseSP()
	{
		return dirBase;
	}
	
	private void setDirBaseSP( String newdirBase)
	{
		dirBase = newdirBase;
	}
	
	public String getDirBaseEpSpFtp()
	{
		return dirBaseEpSpFtp;
	}
	
	private void setDirBaseEpSpFtp( String newdirBaseEpSpFtp)
	{
		dirBaseEpSpFtp = newdirBaseEpSpFtp;
	}
	
	public String getDirBaseTemp()
	{
		return dirBaseTemp;
	}
	
	private void setDirBaseTemp( String newdirBaseTemp)
	{
		dirBaseTemp = newdirBaseTemp;
	}
	
	/**
	 * Synchronized with setDataMovtoSC, so a reader waits until the new date has been pushed to
	 * every store.
	 */
	public synchronized Data getDataMovtoSC()
	{
		return dataMovtoSC;
	}
	public String getDirBaseComponentes()
	{
		return dirBaseComponentes;
	}
	public String getDirLoteComponentes()
	{
		return dirLoteComponentes;
	}

	public int getPortaComponentes()
	{
		return portaComponentes;
	}

	public int getPortaEP()
	{
		return portaEP;
	}

	public Servico getServicoEP()
	{
		return servicoEP;
	}

	public Servico getServicoSC()
	{
		return servicoSC;
	}

	public int getTimeoutServer()
	{
		return timeoutServer;
	}

	/**
	 * Rejects null, then copies the same Data reference into every Loja of the store set while
	 * holding the lock.
	 */
	public synchronized void setDataMovtoSC(Data newDataMovtoSC)
			throws ExcecaoDadoInvalido
	{
		if (newDataMovtoSC == null)
			throw new ExcecaoDadoInvalido("SCPAR009");
		dataMovtoSC = newDataMovtoSC;
		Enumeration en = getConjuntoLoja().elementos();
		while (en.hasMoreElements())
		{
			((Loja) en.nextElement()).setDataMovto(newDataMovtoSC);
		}
	}

	private void setDirBaseComponentes(String newDirBaseComponentes)
			throws ExcecaoDadoInvalido
	{
		if (newDirBaseComponentes == null)
			throw new ExcecaoDadoInvalido("SCPAR005");
		dirBaseComponentes = newDirBaseComponentes;
	}

	private void setDirLoteComponentes(String newDirLoteComponentes)
			throws ExcecaoDadoInvalido
	{
		if (newDirLoteComponentes == null)
			throw new ExcecaoDadoInvalido("SCPAR006");
		dirLoteComponentes = newDirLoteComponentes;
	}

	private void setPortaComponentes(int newPortaComponentes)
			throws ExcecaoDadoInvalido
	{
		if (newPortaComponentes < 0)
			throw new ExcecaoDadoInvalido("SCPAR004");
		portaComponentes = newPortaComponentes;
	}

	private void setPortaEP(int newPortaEP) throws ExcecaoDadoInvalido
	{
		if (newPortaEP < 0)
			throw new ExcecaoDadoInvalido("SCPAR010");
		portaEP = newPortaEP;
	}

	private void setServicoEP(Servico newServicoEP) throws ExcecaoDadoInvalido
	{
		if (newServicoEP == null)
			throw new ExcecaoDadoInvalido("SCPAR002");
		servicoEP = newServicoEP;
	}

	private void setServicoSC(Servico newServicoSC) throws ExcecaoDadoInvalido
	{
		if (newServicoSC == null)
			throw new ExcecaoDadoInvalido("SCPAR001");
		servicoSC = newServicoSC;
	}

	private void setTimeoutServer(int newTimeoutServer)
			throws ExcecaoDadoInvalido
	{
		// Zero is rejected as well as negatives, e.g. 0 raises SCPAR003.
		if (newTimeoutServer > 0)
			timeoutServer = newTimeoutServer;
		else
			throw new ExcecaoDadoInvalido("SCPAR003");
	}

	public synchronized void atualizaBancoStatusComponente(Chave chaveComp,
			int banco, String status) throws ExcecaoObjetoInexistente
	{
		// The ExcecaoObjetoInexistente that busca declares propagates, so an unknown key changes
		// nothing.
		confsComponentes.busca(chaveComp).setBancoStatus(banco, status);
	}

	/**
	 * Replaces an entry by deleting its key and inserting the new object; a null conf is ignored.
	 * An exception from deleta propagates before the insert, so nothing is added. The
	 * ExcecaoObjetoJaExistente from inclui is dropped, because the key was removed just before
	 * under the same lock.
	 */
	public synchronized void atualizaConfComponente(ConfComponente conf)
			throws ExcecaoObjetoInexistente
	{
		if (conf != null)
		{


			confsComponentes.deleta(conf.getChave());
			try
			{
				confsComponentes.inclui(conf);
			} catch (ExcecaoObjetoJaExistente e)
			{
			}
		}
	}

	public synchronized void atualizaEstadoOffLineComponente(Chave chaveComp,
			boolean isOffLine) throws ExcecaoObjetoInexistente
	{
		ConfComponente conf = confsComponentes.busca(chaveComp);
		// Changes the stored object's status in place, so holders of the reference from
		// buscaConfComponente see the change.
		conf.getStatus().setOffline(isOffLine);
	}

	public synchronized void atualizaStatusComponente(Chave chaveComp,
			Status status) throws ExcecaoObjetoInexistente
	{
		ConfComponente conf = confsComponentes.busca(chaveComp);
		conf.setStatus(status);
	}

	public synchronized ConfComponente buscaConfComponente(Chave chaveComp)
			throws ExcecaoObjetoInexistente
	{
		// Returns the stored instance itself; changes made through it bypass this object's lock.
		return (ConfComponente) confsComponentes.busca(chaveComp);
	}

	public synchronized ConfComponente buscaConfComponenteParaAtualizacao(
			Chave chaveComp) throws ExcecaoObjetoInexistente
	{
		// Returns a copy made by ObjetoClonavel.clone, which callers can edit and then hand back
		// through atualizaConfComponente.
		ConfComponente conf = (ConfComponente) ObjetoClonavel
				.clone(confsComponentes.busca(chaveComp));
		return conf;
	}

	public synchronized boolean consultaConfComponente(Chave chaveComp)
	{
		// Reports presence as a boolean instead of throwing, unlike buscaConfComponente.
		return confsComponentes.consulta(chaveComp);
	}

	public synchronized void excluiConfComponente(Chave chaveComp)
			throws ExcecaoObjetoInexistente
	{
		confsComponentes.deleta(chaveComp);
	}

	public synchronized Enumeration getListaComponentes()
	{
		// Only the creation of the enumeration holds the lock; iterating over it happens outside
		// it.
		return confsComponentes.elementos();
	}

	public synchronized int getTamanhoListaComponentes()
	{
		return confsComponentes.tamanho();
	}

	public synchronized void incluiConfComponente(ConfComponente conf)
			throws ExcecaoObjetoJaExistente
	{
		confsComponentes.inclui(conf);
	}

	public synchronized boolean listaComponentesVazia()
	{
		return confsComponentes.vazio();
	}

	public String getLoginFtp()
	{
		return loginFtp;
	}

	public String getSenhaFtp()
	{
		return senhaFtp;
	}

	private void setLoginFtp(String newLogin)
	{
		loginFtp = newLogin;
	}

	private void setSenhaFtp(String newSenha)
	{
		senhaFtp = newSenha;
	}

	/**
	 * Returns dirLoteSC, which setDirLoteSC guarantees is not null.
	 */
	public String getDirdirLoteSC()
	{
		return dirLoteSC;
	}

	private void setDirLoteSC(String newDirLoteSC) throws ExcecaoDadoInvalido
	{
		if (newDirLoteSC == null)
			throw new ExcecaoDadoInvalido("SCPAR007");
		dirLoteSC = newDirLoteSC;
	}

	public int getNumEntradasCargaBase()
	{
		return numEntradasCargaBase;
	}

	/**
	 * Any int is accepted, including zero and negatives.
	 */
	private void setNumEntradasCargaBase(int numEntradas)
	{
		numEntradasCargaBase = numEntradas;
	}

	public Servico getServicoFtp()
	{
		return servicoFtp;
	}

	private void setServicoFtp(Servico newServicoFtp)
			throws ExcecaoDadoInvalido
	{
		if (newServicoFtp == null)
		{
			// Raises the same code, SCPAR001, as a null SC service.
			throw new ExcecaoDadoInvalido("SCPAR001");
		} else
		{
			this.servicoFtp = newServicoFtp;
		}
	}

	public synchronized void deletaComponentes()
	{
		// Drops every configuration at once by replacing the set; references obtained earlier
		// point to the old set.
		confsComponentes = new ConjuntoConfComponente();
	}

	public ConjuntoLoja getConjuntoLoja()
	{
		return conjLoja;
	}

	private void setConjuntoLoja(ConjuntoLoja newConjLoja)
			throws ExcecaoDadoInvalido
	{
		if (newConjLoja == null)
			throw new ExcecaoDadoInvalido("SCPAR008");
		else
			conjLoja = newConjLoja;
	}

	public String getDirBaseComponentesFtp()
	{
		return dirBaseComponentesFtp;
	}

	public String getDirLoteComponentesFtp()
	{
		return dirLoteComponentesFtp;
	}

	private void setDirBaseComponentesFtp(String newDirBaseComponentes)
			throws ExcecaoDadoInvalido
	{
		// Uses the same codes, SCPAR005 and SCPAR006, as the local directory setters.
		if (newDirBaseComponentes == null)
			throw new ExcecaoDadoInvalido("SCPAR005");
		dirBaseComponentesFtp = newDirBaseComponentes;
	}

	private void setDirLoteComponentesFtp(String newDirLoteComponentes)
			throws ExcecaoDadoInvalido
	{
		if (newDirLoteComponentes == null)
			throw new ExcecaoDadoInvalido("SCPAR006");
		dirLoteComponentesFtp = newDirLoteComponentes;
	}

	public int getDiasLimpeza()
	{
		return diasLimpeza;
	}

	private void setDiasLimpeza(int newDiasLimpeza)
			throws ExcecaoDadoInvalido
	{
		// Zero is accepted and only negatives fail, with SCPAR010, the same code as a negative EP
		// port.
		if (newDiasLimpeza < 0)
			throw new ExcecaoDadoInvalido("SCPAR010");
		diasLimpeza = newDiasLimpeza;
	}

	public String getDirBackupBaseDados()
	{
		return dirBackupBases;
	}

	public String getDirBackupTransacoesComponentes()
	{
		return dirBackupTransacoesComponentes;
	}

	public boolean getLiberaBaseAuto()
	{
		return this.liberaBaseAuto;
	}

	/**
	 * A null or blank path, such as "   ", fails with an ExcecaoDadoInvalido that carries no code.
	 * With "/" as separator, both "/bk" and "/bk/" yield "/bk/basesDiaAnterior/", because a
	 * trailing separator is not doubled.
	 */
	private void setDirBackupBaseDados(String dirBackup)
			throws ExcecaoDadoInvalido
	{
		if ((dirBackup == null) || (dirBackup.trim().length() == 0))
		{
			throw new ExcecaoDadoInvalido();
		} else if (dirBackup.endsWith(File.separator))
		{
			dirBackupBases = dirBackup + DIR_BACKUP_BASE + File.separator;
		} else
		{
			dirBackupBases = dirBackup + File.separator + DIR_BACKUP_BASE
					+ File.separator;
		}

	}

	/**
	 * Stored unchanged and unchecked; the constructor relies on setDirBackupBaseDados to reject a
	 * null or blank value.
	 */
	private void setDirBackupTransacoesComponentes(String dirBackup)
	{
		dirBackupTransacoesComponentes = dirBackup;
	}

	private void setLiberaBaseAuto(boolean valor)
	{
		liberaBaseAuto = valor;
	}
	
	public boolean isGeraZipUnico()
	{
		return this.geraZipUnico;
	}
	
	private void setGeraZipUnico(boolean geraZip)
	{
		this.geraZipUnico = geraZip;
	}
}
