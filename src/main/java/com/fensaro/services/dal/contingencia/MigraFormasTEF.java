/*
 * Copies TEF payment forms from the object product database into the relational table FORMAS_TEF.
 * main runs in stages: get the product bank and payment-form registry, read all forms inside a
 * read transaction, build an instance bound to the EP logical bank and the physical id found in
 * configuration, then, inside one update transaction on the EP bank, write each FormaTEF or
 * FormaCancTEF as a row. A row is inserted first and updated when the insert throws. Each stage
 * exits the program on failure, and both write methods obtain their connection per call from the
 * inherited coupler.
 */
package com.fensaro.services.dal.contingencia;

import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormaCancTEF;
import com.fensaro.info.recebimentos.FormaTEF;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.constantes.IntConstantesBanco;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Collection;
import java.util.Iterator;

public class MigraFormasTEF
		extends RepositorioRelacionalGenerico  {
   /**
    * Used both as the logical bank id and as the configuration key that holds the physical bank
    * id.
    */
   private static final String IDF_BANCO_LOGICO_EP = "BANCO_EP"; 		
   /**
    * Name of the properties source read by MensagensPorArquivo for the relational configuration.
    */
   private static final String NOME_PROP_CONF_DAL = "DALRelacional";
   
   public MigraFormasTEF(String idfBancoLogico, String idfBancoFisico)
         throws ExcecaoErroCAD {
      super(idfBancoLogico, idfBancoFisico);
   }
   
   /**
    * Inclui uma forma TEF na tabela FORMAS_TEF
    * @param idForma
    * @param descForma
    * @throws Exception
    */
   public void incluiFormasTEF(String idForma, String descForma) throws Exception  {
      PreparedStatement ps = null;
      try {
         // The connection is requested with the update transaction type and this instance's
         // physical and logical bank ids.
         Connection con = this.getAcopladorAPIRel().getMyConnection(IntConstantesBanco.TRANS_ATUALIZACAO, this.getIdfBancoFisico(), this.getIdfBancoLogico());
         // Positional insert, so the table's columns must be the id first and the description
         // second.
         ps = con.prepareStatement("INSERT INTO FORMAS_TEF VALUES(?,?)");
         ps.setString(1, idForma);
         ps.setString(2, descForma);
         ps.executeUpdate();
      } finally {
         closeStatement(ps);
      }
   }
   
	public static void main(String[] args) {
		//pega as formas P2K e povoa o relacional com as formas TEF
		System.out.println("MIGRADOR FORMAS TEF");
		
		CADBancoProdutos bancoProd = null;
		CadastroFormasRecebimento cadForma = null;
		
		try {
			System.out.println("INICIALIZANDO BANCO E CADASTRO OO");
			ConcentradorCadastrosP2K concCad = new ConcentradorCadastrosP2K();
			bancoProd = concCad.getCadastroBancoProdutos();
			cadForma = concCad.getCadastroFormasRecebimento();			
		} catch(Exception e) {
			System.out.println("ERRO INICIALIZANDO BANCO E CADASTRO OO");
			e.printStackTrace();
			System.exit(0);
		}				
		
		System.out.println("BUSCANDO FORMAS");
		Iterator it = null;
		try {
			// Read transaction just around the search; the returned collection is iterated after
			// this commit.
			bancoProd.beginTransaction(IntConstantesBanco.TRANS_LEITURA);
			Collection col = cadForma.busca();
			bancoProd.commitTransaction();
			// An empty result ends the program with status 0, as does ExcecaoObjetoInexistente
			// below.
			if(!col.isEmpty()){
				it = col.iterator();	
			} else {
				System.out.println("NAO HA FORMAS CADASTRADAS, RESULTADO VAZIO");
				System.exit(0);				
			}
		} catch (ExcecaoObjetoInexistente inexistente) {
			System.out.println("NAO HA FORMAS CADASTRADAS, OBJETO INEXISTENTE");
			try{
				bancoProd.rollbackTransaction();
			} catch (Exception e) {
				//nao trata
			}
			System.exit(0);				
		} catch(Exception e) {
			System.out.println("ERRO BUSCANDO FORMAS");
			try{
				bancoProd.rollbackTransaction();
			} catch (Exception e1) {
				//nao trata
			}
			e.printStackTrace();
			System.exit(0);
		}
		
		System.out.println("INICIALIZANDO RECURSOS RELACIONAIS");
		MigraFormasTEF mft = null;
		IntBancoEP bancoEP = null;
		try {
			MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
			// The physical bank id is the description stored under the key BANCO_EP.
			String idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EP).getDescricao();
			mft = new MigraFormasTEF(IDF_BANCO_LOGICO_EP, idfBancoFisico);
			bancoEP = FabricaDALEP.getBancoEP();			
		} catch(Exception e) {
			System.out.println("ERRO INICIALIZANDO RECURSOS RELACIONAIS");
			e.printStackTrace();
			System.exit(0);
		}
		
		System.out.println("VERIFICANDO AS FORMAS TEF E GRAVANDO AS MESMAS NO RELACIONAL");
		int qtdFormasTEF = 0;
		try {
			// One update transaction spans every row, so an exception that escapes the loop rolls
			// back all rows written so far.
			bancoEP.beginTransaction(IntConstantesBanco.TRANS_ATUALIZACAO);
			while(it.hasNext()) {
				Object obj = it.next();
				if(obj instanceof FormaTEF) {
					FormaTEF ft = (FormaTEF)obj;
					// The numeric code becomes the string id by concatenation with an empty
					// string.
					String idForma = ""+((FormasRecebimento)ft).getCodigo();
					String desc = ((FormasRecebimento)ft).getDescricao();
					System.out.println("INCLUINDO FORMA TEF, ID: "+idForma+", DESCRICAO: "+desc);
					// Any insert failure falls back to an update; for an id already in the table
					// the insert throws and the description is updated instead. If the update also
					// throws, the outer catch rolls back everything.
					try{
						mft.incluiFormasTEF(idForma, desc);
					} catch(Exception e) {
						System.out.println("ALTERANDO FORMA TEF, ID: "+idForma+", DESCRICAO: "+desc);
						mft.alteraFormasTEF(idForma, desc);
					}
					// Counts inserted and updated rows alike.
					qtdFormasTEF++;
					System.out.println("FORMA TEF, ID: "+idForma+", DESCRICAO: "+desc+" INCLUIDA COM SUCESSO");
				} else if(obj instanceof FormaCancTEF) {
					FormaCancTEF ft = (FormaCancTEF)obj;
					String idForma = ""+((FormasRecebimento)ft).getCodigo();
					String desc = ((FormasRecebimento)ft).getDescricao();
					System.out.println("INCLUINDO FORMA TEF, ID: "+idForma+", DESCRICAO: "+desc);					
					try{
						mft.incluiFormasTEF(idForma, desc);
					} catch(Exception e) {
						System.out.println("ALTERANDO FORMA TEF, ID: "+idForma+", DESCRICAO: "+desc);
						mft.alteraFormasTEF(idForma, desc);
					}
					qtdFormasTEF++;
					System.out.println("FORMA TEF, ID: "+idForma+", DESCRICAO: "+desc+" INCLUIDA COM SUCESSO");					
				} else {
					System.out.println("OBJETO LIDO NAO E FORMA TEF");			
				}	
			}
			bancoEP.commitTransaction();
			System.out.println("FORAM MIGRADAS "+qtdFormasTEF+" FORMAS TEF");
		} catch(Exception e) {
			bancoEP.rollbackTransaction();
			System.out.println("ERRO VERIFICANDO AS FORMAS TEF E GRAVANDO AS MESMAS NO RELACIONAL");
			e.printStackTrace();
		}
		// Exits with status 0 after both commit and rollback.
		System.exit(0);
	}
   
   /**
    * Rewrites only the description for a matching ID_FORMA; the affected-row count is ignored, so
    * no matching row raises nothing.
    */
   public void alteraFormasTEF(String idForma, String descForma) throws Exception {
      PreparedStatement ps = null;
      try {
         Connection con = this.getAcopladorAPIRel().getMyConnection(IntConstantesBanco.TRANS_ATUALIZACAO, this.getIdfBancoFisico(), this.getIdfBancoLogico());
         ps = con.prepareStatement("UPDATE FORMAS_TEF SET DESC_FORMA = ? WHERE ID_FORMA = ?");
         ps.setString(1, descForma);
         ps.setString(2, idForma);
         ps.executeUpdate();
      } finally {
         closeStatement(ps);
      }
   }
	
}
