package com.fensaro.services.dal.util;

import com.odi.Database;
import com.odi.Session;

public class UtilitariosBD
{
	
	/**
	 * Retorna a lista de classes utilizadas no schema da base de dados 
	 * passado como argumento.
	 */
	public static final String []  getClasses(String databasePath)
		{
			// The global session is created before the database is opened and left after it is
			// closed, so open and close always run inside it.
			Session.createGlobal(null, null);
			String []   res;

			// garante que a base de dados tem extensao .odb
			if(!databasePath.endsWith(".odb"))
				{
					// A path without the suffix gets ".odb" added, so "dados" and "dados.odb" open
					// the same file.
					databasePath += ".odb";
				}

			// abre a base de dados
			Database db = Database.open(databasePath, 7);
			
			// o metodo serverGetSchemaClasses() nao esta na interface,
			// por isso eh preciso usar a classe de implementacao
			res = ((com.odi.imp.Database) (Object) db).serverGetSchemaClasses();
			
			// If open or the schema call throws, this close and the session leave are skipped.
			db.close();
			Session.getGlobal().leave();
			return res;
		}

	
	public static void main(String []  args)
	{
			try
				{
					if(args.length == 1)
						{
							System.out.println("Classes usadas na base:" + args[0]);
							String []   l = UtilitariosBD.getClasses(args[0]);
							
							for(int i = 0; i < l.length; i++)
								{
									System.out.println(l[i]);
								}
						}
					else
						{
							System.out.println("Utilitario para exibir lista de classes utilizadas em uma base PSE Pro.");
							System.out.println("");
							System.out.println("java com.fensaro.services.dal.util.UtilitariosBD <databasePath>");
					
						}
				}
			catch(Exception e)
				{
					System.out.println("Erro!");
					e.printStackTrace();
				}
	}
};
