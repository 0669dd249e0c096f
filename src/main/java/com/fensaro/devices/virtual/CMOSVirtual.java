package com.fensaro.devices.virtual;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.Vector;

/**
 * <p>
 * Esta classe emula uma CMOS mantida em arquivo. As operações são feitas sobre
 * um espelho em memória, que é gravado no arquivo quando a gravação é
 * efetivada.
 * </p>
 * <p>Antes de cada gravação, o arquivo atual da CMOS é copiado para o backup.<BR>
 * Na construção, a CMOS pode ser validada via metodo validaCmos(); se for invalida e
 * existir backup, o metodo inicializaBackupCMOS realiza a restauracao do backup.
 * </p>
 * 
 *  
 */
public class CMOSVirtual extends CMOS
{
	private RandomAccessFile cmos;

	private static final int TAMANHO = 65536;

	private String nomeLogico;
	private final String nomeBackup = "cmos.bck";
	
	public CMOSVirtual() throws ExcecaoPerifericos
	{
		this("cmos.pdv");
	}

	public CMOSVirtual(String nomeLogico) throws ExcecaoPerifericos
	{
		this(nomeLogico, true);
	}

	public CMOSVirtual(String nomeLogico, boolean restauraBackup) throws ExcecaoPerifericos
	{
		CSIDebug.println("CMOS::Referencia desse objeto:" + this.toString());
		CSIDebug.println("***************  No construtor da " + "CMOSVirtual");
		criaOuLerCMOS(nomeLogico);
		inicializaCMOS();
				
		if (restauraBackup)
		{
			CSIDebug.println("CMOSVirtual :: Validando a cmos");
			boolean cmosValida = validaCmos();
			if (!cmosValida)
			{
				CSIDebug.println("CMOSVirtual :: CMOS INVALIDA !!");
				
				// Verifica se o backup existe, se existe utiliza.
				boolean existeBck = new File(nomeBackup).exists();
				if(existeBck)
				{
					inicializaBackupCMOS();
				}else
				{
					CSIDebug.println("CMOSVirtual :: NAO EXISTE BACKUP DA CMOS !!");
				}
				
			}			
		} // fim da camada de validacao da cmos		
	}

	// Cria o arquivo de CMOS, ou se ja existir apenas carrega
	private void criaOuLerCMOS(String nomeLogico) throws ExcecaoPerifericos
	{
		try
		{
			this.nomeLogico = nomeLogico;
			cmos = new RandomAccessFile(nomeLogico, "rwd");

			int tamanho = (int) cmos.length();
			// A file of any other size is deleted and replaced with 65536 zero bytes, so
			// everything stored in it before is lost.
			if (tamanho != TAMANHO) // Tamanho diferente do esperado, recria o arquivo
			{
				// apaga o antigo...
				CSIDebug.println("**************** "
					+ "Tamanho!=TAMANHO, deletando antigo " + "CMOS.DAT");
				cmos.close();
				File f = new File(nomeLogico);
				if (f.exists())
					f.delete();

				// e cria um zerado
				cmos = new RandomAccessFile(nomeLogico, "rwd");
				byte[] b = new byte[TAMANHO];
				cmos.write(b);
				tamanho = (int) cmos.length();
			}

			espelho = new byte[tamanho];
			espelhoAnterior = new byte[tamanho];

			// Example: 65536 - 2048 - 3072 = 60416. validaCmos reads the directory from the last
			// 2048 bytes.
			inicioRegiaoPerifericos = tamanho - 2048 - 3072;
			CSIDebug.println("InicioRegiaoPerifericos = " + inicioRegiaoPerifericos);
			reload();
			CSIDebug.println("************* (apos o reload) getDataAbertura =" + getDataAbertura());
		} catch (IOException e)
		{
			throw new ExcecaoPerifericos(this, "PER41", e);
		} catch (ExcecaoNaoLocal e)
		{
			// An ExcecaoPerifericos wrapped by reload is thrown again unchanged, so the caller
			// sees the original code and not PER41.
			if (e.getExcecaoOriginal() instanceof ExcecaoPerifericos)
				throw (ExcecaoPerifericos) e.getExcecaoOriginal();
			else
				throw new ExcecaoPerifericos(this, "PER41", e.getExcecaoOriginal());
		}
	}
	
	/*
	 * Este metodo inicia a restauracao do backup, renomeando a cmos corrompida para conter a data e hora da corrupcao e
	 * o backup para o nome da cmos. Por fim recria a manipulacao da cmos em RAM.
	 */
	private void inicializaBackupCMOS()
	{
		CSIDebug.println("CMOSVirtual :: inicializaBackupCMOS() :: INICIALIZANDO RESTAURACAO DO BACKUP DA CMOS !!");
			try
			{
				// Libera recursos da CMOS corrompida
				liberaRecursos();

				// Renomeando a CMOS corrompida para conter data e hora
				Data d = new Data();
				File arqCmos = new File(nomeLogico);
				// The date and time fields are joined with no padding, so different moments can
				// produce the same name.
				File arqCmosRen = new File(nomeLogico + "_" + "CORROMPIDA_" + d.getAno() + d.getMes() + d.getDia() + "_" + d.getHora().getHoras() + d.getHora().getMinutos() + d.getHora().getSegundos());
				boolean renamed = arqCmos.renameTo(arqCmosRen);
				if(!renamed)
				{
					CSIDebug.println("CMOSVirtual :: NAO CONSEGUIU RENOMEAR A CMOS.DAT !!");
				}
				
				// recuperando a cmos com o backup
				if(renamed)
				{
					File arqCmosBck = new File(nomeBackup);
					renamed = arqCmosBck.renameTo(arqCmos);
					if(!renamed)
					{
						CSIDebug.println("CMOSVirtual :: NAO CONSEGUIU RESTAURAR BACKUP !!");
					}
					
					if(renamed)
					{
						// Cria ou le a CMOS com a restauracao do backup
						criaOuLerCMOS(nomeLogico);
						inicializaCMOS();
					}
				}
			}catch(Exception e)
			{
				CSIDebug.println("CMOSVirtual :: inicializaBackupCMOS() :: "+e);
			}			
	}

	public void desabilita()
	{ /* NAO HA ATUACaO DE HARDWARE */
	}

	/**
	 * <p>
	 * Este metodo faz sempre o Backup da cmos sendo acessada por este objeto e logo apos este procedimento ela faz a
	 * copiar o seu espelho para atualizar a cmos.
	 * </p>
	 */
	protected void efetivaGravacao() throws ExcecaoNaoLocal
	{
		// Primeiro cria o backup da cmos e depois a atualiza
		// backup da CMOS
		File fileCmos = new File(nomeLogico);
		
		
		if (fileCmos.exists())
		{
			// The backup copies the file as it was before this write, so cmos.bck always holds the
			// state before the latest gravacao.
			boolean bck = copyFile(nomeLogico, nomeBackup);
			CSIDebug.println("*** Backup da cmos realizado:" + bck + ".****");
		}
		
		
		// Apos realizar o backup, efetiva a gravacao na cmos
		try
		{
			cmos.seek(0);
			cmos.write(espelho, 0, espelho.length);
		} catch (IOException e)
		{
			throw new ExcecaoNaoLocal(new ExcecaoPerifericos(this, "PER42", e));
		}
	}

	public void habilita()
	{ /* NAO HA ATUACaO DE HARDWARE */
	}

	public void liberaRecursos() throws ExcecaoPerifericos
	{
		try
		{
			CSIDebug.println("************ Liberando o arq de CMOS!");
			cmos.close();
		} catch (IOException e)
		{
			throw new ExcecaoPerifericos(this, "PER03", e);
		}
	}

	public static void main(String[] args)
	{
		try
		{
			CMOS cmos = new CMOSVirtual();
			cmos.habilita();

			Vector v = cmos.getDiretorio();
			System.out.println("Diretorio inicial: " + v);

			for (int i = 0; i < v.size(); i++)
			{
				Object o = cmos.leDados((String) v.elementAt(i));
				System.out.println("Obj " + (i + 1) + ": " + o);
			}

			System.out.println("CMOS vazia? " + cmos.estaVazia());
			System.out.println("CMOS totalmente vazia? "
				+ cmos.estaTotalmenteVazia());
			System.out.println("Area da CMOS:" + cmos.areaCMOSUsada());

			String texto = "Terceira string sendo armazenada.";
			cmos.removeDados("segunda");
			cmos.gravaDados("terceira", texto);
			Object obj = cmos.leDados("terceira");
			System.out.println(obj);
			cmos.gravaDados("segunda", texto);

			class Teste implements Serializable
			{
				private String t1, t2, t3;

				private Teste prox;

				public Teste(String t1, String t2, String t3)
				{
					this.t1 = t1;
					this.t2 = t2;
					this.t3 = t3;
				}

				public Teste(Teste t, String t1, String t2, String t3)
				{
					this(t1, t2, t3);
					this.prox = t;
				}

				public String toString()
				{
					StringBuffer sb = new StringBuffer();
					sb.append(t1 + ", " + t2 + ", " + t3);
					int sp = 0;
					for (Teste aux = prox; aux != null; aux = aux.prox)
					{
						sp += 2;
						sb.append("\n");
						for (int i = 0; i < sp; i++)
							sb.append(" ");
						sb.append(aux.t1 + ", " + aux.t2 + ", " + aux.t3);
					}
					return sb.toString();
				}
			}

			cmos.gravaDados("teste", new Teste("Campo t1 de teste",
				"CAMPO t2 DE TESTE", "cAmPo t3 De tEsTe"));

			cmos.beginTransaction();
			cmos.gravaDados("$teste5", new Teste("Campo t1 de teste",
				"CAMPO t2 DE TESTE", "cAmPo t3 De tEsTe"));
			cmos.commitTransaction();

			obj = cmos.leDados("teste");
			Teste t = new Teste((Teste) obj, "Campo t1 de teste 3",
				"CAMPO t2 DE TESTE 3", "cAmPo t3 De tEsTe 3");
			cmos.gravaDados("teste3", t);

			obj = cmos.leDados("teste");
			System.out.println(obj);
			obj = cmos.leDados("teste3");
			System.out.println(obj);

			obj = cmos.leDados("terceira");
			System.out.println(obj);

			v = cmos.getDiretorio();
			System.out.println("Diretorio final: " + v);

			cmos.setCupomInicioDia(500);
			cmos.setQuantLinhasComentario(3);

			System.out.println(cmos.getCupomInicioDia());
			System.out.println(cmos.getGTAnterior());
			System.out.println(cmos.getQuantLinhasComentario());

			cmos.desabilita();
			cmos.liberaRecursos();

		} catch (ExcecaoPerifericos e)
		{
			System.out.println("Erro perifericos: " + e);
			e.printStackTrace();
		} catch (Exception e)
		{
			System.out.println("Erro: " + e);
			e.printStackTrace();
		}
	}

	protected void reload() throws ExcecaoNaoLocal
	{
		// Guarda o espelho atual para restaura-lo em caso de erro de leitura
		byte[] aux = new byte[espelho.length];
		System.arraycopy(espelho, 0, aux, 0, aux.length);
		try
		{
			cmos.seek(0);
			// Because the file is opened in "rwd" mode, every write reaches the device before
			// returning; the copy saved in aux is put back only if the read throws.
			cmos.read(espelho, 0, espelho.length);
		} catch (IOException e)
		{
			System.arraycopy(aux, 0, espelho, 0, aux.length);
			throw new ExcecaoNaoLocal(new ExcecaoPerifericos(this, "PER44", e));
		}
	}

	protected int getTamanhoCMOS()
	{
		return TAMANHO;
	}

	/**
	 * Este metodo recebe um arquivo fonte e um destino e copia o conteudo de uma para outra
	 * @param inFile
	 * @param outFile
	 * @return Retorna true caso a copia tenha termino sem problemas.
	 */
	public boolean copyFile(String inFile, String outFile)
	{
		InputStream is = null;
		OutputStream os = null;
		boolean success = true;
		try
		{
			is = new FileInputStream(inFile);
			os = new FileOutputStream(outFile);
			// The whole file is read in one buffer sized by available(), and a single read call is
			// expected to fill it.
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			os.write(buffer);
		} catch (IOException e)
		{
			success = false;
		} catch (OutOfMemoryError e)
		{
			success = false;
		} finally
		{
			try
			{
				if (is != null)
					is.close();
				if (os != null)
					os.close();
			} catch (IOException e)
			{
			}
		}
		return success;
	}
	
	/**
	 * Valida a CMOS tentando desserializar cada objeto listado no diretorio.
	 * 
	 * @return false se algum objeto estiver corrompido
	 */
	public synchronized boolean validaCmos()
	{
		int posDiretorio = espelho.length - 2048;
		boolean fim = false;
		int posicaoNaCMOS = 0;
		int tamanhoAtual = 0;
		byte[] directoryEntry = new byte[8];
		char[] nomeEntry = new char[6];
		boolean result = true;
		String nomeObj = "";

		// Tenta validar a cmos
		while (!fim)
		{
			// le as informações do diretorio especificado na posDiretorio
			// do primeiro para o ultimo objeto, um por vez.
			System.arraycopy(espelho, posDiretorio, directoryEntry, 0, 8);

			// Each directory entry has 8 bytes: a 6-character name followed by a 2-byte size. A
			// size of 0 marks the end of the list.
			byte tam1 = directoryEntry[6], tam2 = directoryEntry[7];
			tamanhoAtual = bytes2int(tam1, tam2);
			// The end entry still goes through the deserialization below with an empty array,
			// which throws EOFException and is only logged.
			if (tamanhoAtual == 0)
			{
				fim = true;
			} else
			{

				for (int i = 0; i < 6; i++)
					nomeEntry[i] = (char) directoryEntry[i];

				nomeObj = "" + nomeEntry[0] + nomeEntry[1] + nomeEntry[2]
					+ nomeEntry[3] + nomeEntry[4] + nomeEntry[5];

			}
			
			// Tenta desserializar o objeto para verificar se esta integro
			try
			{
				CSIDebug.println("CMOSVirtual :: validaCmos() :: Lendo Objeto: "+ nomeObj.trim()+ " Posicao:" + posicaoNaCMOS +" Tamanho:"+ tamanhoAtual + "b");
				
				byte[] obj = new byte[tamanhoAtual];
				// Objects are assumed to lie back to back from offset 0, in directory order, so
				// each position is the sum of the sizes before it.
				System.arraycopy(espelho, posicaoNaCMOS, obj, 0, tamanhoAtual);
				ByteArrayInputStream barr = new ByteArrayInputStream(obj);
				ObjectInputStream objInp = new ObjectInputStream(barr);
				objInp.readObject();
			
				objInp.close();

			} catch (StreamCorruptedException e)
			{
				result = false;
				CSIDebug.println("CMOSVirtual :: validaCmos() :: Objeto Corrompido na CMOS !!");
				break;
			} catch (EOFException exc)
			{
				CSIDebug.println("CMOSVirtual :: validaCmos() :: Fim de Arquivo.");
			}catch (Exception exc)
			{
				CSIDebug.println("CMOSVirtual :: validaCmos() :: Erro nao esperado !! --> "+exc);
			}
			posDiretorio += 8;
			posicaoNaCMOS += tamanhoAtual;
		} // Fim do while que valida a CMOS
			
		if(result)
		{
			// Verifica o tanto de area ocupado na CMOS se a cmos tiver sido validada com sucesso.
			int uso = (posicaoNaCMOS * 100) / 65536;
			int livre = (65536 - posicaoNaCMOS) / 1024;
			CSIDebug.println("CMOSVirtual :: validaCmos() :: USO DA CMOS: " + uso + "% restando: " + livre + "Kb");
		}		
		
		return result;
	}	

}
